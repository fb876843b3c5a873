// Stand-in for Facebook Audience Network Ad: any ad object passed back in a listener callback.
package com.facebook.ads;

public interface Ad {
}
