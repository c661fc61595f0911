// Stand-in for the ad network adapter's extras, which no registry here serves: the type that
// AdRequest.Builder.addNetworkExtras takes.
package com.mobfox.adapter;

public final class MobFoxExtras {
}
