package com.talnerix.keyboardplus.keyboards;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import java.util.Arrays;

/**
 * Reads attributes of a theme that lives in another package, where the attribute ids differ from
 * this app's.
 */
public class KeyboardSupport {

    /**
     * Builds the styleable of remoteContext's attribute ids that have the names of the ones in
     * localStyleable, sorted as obtainStyledAttributes needs, and maps each remote id to its local
     * id in attributeIdMap. Attributes the remote package lacks are left out.
     */
    public static int[] createBackwardCompatibleStyleable(int[] localStyleable, Context localContext,
                                                          Context remoteContext, SparseIntArray attributeIdMap) {
        Resources localRes = localContext.getResources();
        Resources remoteRes = remoteContext.getResources();
        String remotePackage = remoteContext.getPackageName();
        int[] remoteIds = new int[localStyleable.length];
        int count = 0;
        for (int localAttrId : localStyleable) {
            int remoteAttrId = localAttrId;
            if (!remotePackage.equals(localContext.getPackageName())) {
                remoteAttrId = remoteRes.getIdentifier(localRes.getResourceEntryName(localAttrId), "attr", remotePackage);
            }
            if (remoteAttrId != 0) {
                attributeIdMap.put(remoteAttrId, localAttrId);
                remoteIds[count++] = remoteAttrId;
            }
        }
        int[] styleable = Arrays.copyOf(remoteIds, count);
        Arrays.sort(styleable);
        return styleable;
    }
}
