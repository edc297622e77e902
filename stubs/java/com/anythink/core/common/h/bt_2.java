// Stand-in for a TopOn internal class (an ad source's unit group info) under its scrambled name;
// the app reads its price field M by reflection.
package com.anythink.core.common.h;

public class bt_2 {
    public double M;
}
