/*
 * Shows one VIP promo banner picked by a page index. newInstance stores the index in the
 * arguments, onCreate reads it back, and onViewCreated finds the ImageView. onActivityCreated,
 * which the framework calls after onViewCreated, then loads the image into it with Glide.
 */
package com.talnerix.keyboardplus.iap.vip.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talnerix.keyboardplus.R;

/**
 * Fragment that display a promo bmp for VIP benefit
 *
 */
public class VIPPromoPageFragment extends Fragment {
    public static final String ARG_PAGE = "arg.page";
private int page;
    private ImageView iVBanner;
    public static VIPPromoPageFragment newInstance(int page) {
        VIPPromoPageFragment fragment = new VIPPromoPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the fragment instance and its page survive
        // rotation.
        setRetainInstance(true);
        if ( getArguments() != null ){
            // The default of 1 only applies when the arguments lack the key; newInstance always
            // sets it.
            page = getArguments().getInt(ARG_PAGE, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return  inflater.inflate
                (R.layout.fragment_vip_promo_slide, container, false);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            // Index 0 shows emojis, 1 stickers, 2 a theme, and any other value, such as 3, the
            // stop-ads banner.
            Glide.with(getActivity()).load(page == 0 ? R.drawable.vip_emojis1 :
                    page == 1 ? R.drawable.vip_stickers1 :
                            page == 2 ? R.drawable.vip_theme1 :
                                    R.drawable.vip_stop_ads1).into(iVBanner);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iVBanner= (ImageView) view.findViewById(R.id.vip_banner_iv);
        // The manual lookup comes first; ButterKnife then binds any annotated views.
        ButterKnife.bind(this, view);
    }
}
