// Stand-in for Facebook Audience Network AdSettings: the devices that get test ads. It only keeps
// the list: no ad, test or not, reaches this device.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
