package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHome;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiHomePresenterTest {

    @Test
    public void homeBannersOfTheAppsPackageArrive() throws Exception {
        String url = ApiStandIn.start();
        HomePresenter presenter = new HomePresenter(ApiStandIn.recorder(HomeContract.View.class, new HashMap<>()),
                NewService.getInstance());

        Response<List<GetHome>> response = presenter.getHomeSync();

        assertEquals(200, response.code());
        List<String> texts = new ArrayList<>();
        for (GetHomeBanners banner : response.body().get(0).getAccount_internal_ads()) {
            texts.add(banner.getText());
            assertTrue(banner.getImage().startsWith(url + "images/"));
        }
        List<String> expected = new ArrayList<>();
        for (String[] r : catalogue("home", "com.talnerix.keyboardplus")) expected.add(r[4]);
        assertEquals(expected, texts);
    }
}
