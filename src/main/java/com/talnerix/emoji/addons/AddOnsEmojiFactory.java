/*
 * Collects add-on objects of one kind from XML lists: the app's own list resource and, if enabled,
 * lists named in the meta-data of other packages' broadcast receivers. getAllAddOns gathers both
 * sources. parse walks each list with a pull parser, hands every add-on node inside the root node
 * to the subclass's createConcreteAddOn, and then sets the add-on's name. Resources of an external
 * add-on are read through a context of its own package. Read errors are logged and return the
 * add-ons parsed so far, so callers get a list, possibly empty.
 */
package com.talnerix.emoji.addons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.util.Xml;

import com.talnerix.keyboardplus.utils.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds add-ons: the ones listed in this app's built-in XML and, when asked, the ones that
 * installed packages publish through a broadcast receiver with the given action, whose meta-data
 * points at the same kind of XML list. Each add-on node carries "id" and a name ("nameResId" or
 * "name"), plus the attributes the concrete factory reads.
 */
public abstract class AddOnsEmojiFactory<E extends AddOnImplEmoji> {

    protected final String TAG;
    private final String mReceiverInterface;
    private final String mReceiverMetaData;
    private final String mRootNodeTag;
    private final String mAddonNodeTag;
    /**
     * 0 means no built-in list is read.
     */
    private final int mBuildInAddOnsResId;
    private final boolean mReadExternalPacksToo;

    protected AddOnsEmojiFactory(String tag, String receiverInterface, String receiverMetaData,
                                 String rootNodeTag, String addonNodeTag, int buildInAddOnsResId,
                                 boolean readExternalPacksToo) {
        TAG = tag;
        mReceiverInterface = receiverInterface;
        mReceiverMetaData = receiverMetaData;
        mRootNodeTag = rootNodeTag;
        mAddonNodeTag = addonNodeTag;
        mBuildInAddOnsResId = buildInAddOnsResId;
        mReadExternalPacksToo = readExternalPacksToo;
    }

    public ArrayList<E> getAllAddOns(Context askContext) {
        ArrayList<E> addOns = new ArrayList<E>();
        // Built-in add-ons come first, so lookups that take the first matching id prefer them.
        if (mBuildInAddOnsResId != 0)
            addOns.addAll(parse(askContext, askContext, askContext.getResources().getXml(mBuildInAddOnsResId)));
        if (mReadExternalPacksToo)
            addOns.addAll(getExternalAddOns(askContext));
        return addOns;
    }

    /**
     * The add-ons of this factory that are sticker packs: all of them.
     */
    public ArrayList<E> getAllStickers(Context askContext) {
        return getAllAddOns(askContext);
    }

    private List<E> getExternalAddOns(Context askContext) {
        List<E> addOns = new ArrayList<E>();
        PackageManager pm = askContext.getPackageManager();
        // GET_META_DATA is needed so that loadXmlMetaData can find the list on each receiver.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(mReceiverInterface), PackageManager.GET_META_DATA);
        for (ResolveInfo receiver : receivers) {
            ActivityInfo info = receiver.activityInfo;
            // Receivers in this app's own package are skipped; its add-ons come only from the
            // built-in list.
            if (info == null || info.packageName.equals(askContext.getPackageName()))
                continue;
            try {
                // This context is what createConcreteAddOn and the nameResId lookup use to resolve
                // the add-on package's resources.
                Context packageContext = askContext.createPackageContext(info.packageName, Context.CONTEXT_IGNORE_SECURITY);
                XmlPullParser parser = info.loadXmlMetaData(pm, mReceiverMetaData);
                if (parser != null)
                    addOns.addAll(parse(askContext, packageContext, parser));
            } catch (PackageManager.NameNotFoundException e) {
                // Thrown when the package was removed between the query and this call; the
                // remaining receivers are still read.
                Log.w(TAG, "Add-on package vanished: " + info.packageName);
            }
        }
        return addOns;
    }

    private List<E> parse(Context askContext, Context packageContext, XmlPullParser parser) {
        List<E> addOns = new ArrayList<E>();
        try {
            // Add-on nodes count only between the root node's start and end tags.
            boolean inRoot = false;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (mRootNodeTag.equals(parser.getName())) {
                        inRoot = true;
                    } else if (inRoot && mAddonNodeTag.equals(parser.getName())) {
                        AttributeSet attrs = Xml.asAttributeSet(parser);
                        String prefId = attrs.getAttributeValue(null, "id");
                        // Without an "index" attribute, the node's position in this list is used;
                        // for example, the third add-on node gets 2.
                        int index = attrs.getAttributeIntValue(null, "index", addOns.size());
                        E addOn = createConcreteAddOn(askContext, packageContext, prefId, index, attrs);
                        int nameResId = attrs.getAttributeResourceValue(null, "nameResId", 0);
                        // A nameResId is resolved in the add-on's own package, otherwise the
                        // "name" attribute is used; if both are missing, setName ignores the null
                        // and the id stays as the name.
                        addOn.setName(nameResId != 0 ? packageContext.getString(nameResId) : attrs.getAttributeValue(null, "name"));
                        addOns.add(addOn);
                    }
                } else if (event == XmlPullParser.END_TAG && mRootNodeTag.equals(parser.getName())) {
                    inRoot = false;
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown by createConcreteAddOn, ends this list but keeps
            // the add-ons already added.
            Log.w(TAG, "Failed to read add-ons of " + packageContext.getPackageName() + ": " + e.getMessage());
        }
        return addOns;
    }

    protected abstract E createConcreteAddOn(Context askContext, Context packageContext, String prefId,
                                             int index, AttributeSet attrs);

    /**
     * Whether a package change in the given intent touches the add-on in use.
     */
    protected boolean isEventRequiresViewReset(Intent eventIntent, Context askContext) {
        return false;
    }
}
