// Stand-in for the TopOn (AnyThink) web template (webtemplet.e_2) that DeferredTask hands to the
// script bridge (webtemplet.a.c_2.b). No template is loaded here; it has no members the app calls.
package com.anythink.basead.webtemplet;

public class e_2 {
}
