// Stand-in for the Maticoo SDK's OmFriendlyViewBean (a view the measurement ignores), which is not served here.
package com.maticoo.sdk.om;

public class OmFriendlyViewBean {
}
