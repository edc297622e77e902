// Stand-in for the Maticoo SDK's AdBean (one ad's data), which is not served here: no ad is ever loaded.
package com.maticoo.sdk.bean;

public class AdBean {
}
