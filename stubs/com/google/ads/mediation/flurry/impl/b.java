// Stand-in for the Flurry mediation adapter's marker type: marks the access path of the public
// AdSpaceListener constructor.
package com.google.ads.mediation.flurry.impl;

public class b {
}
