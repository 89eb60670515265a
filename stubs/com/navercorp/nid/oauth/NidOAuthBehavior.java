// Stand-in for the Naver login SDK's NidOAuthBehavior (not served by the registry): how to log
// in; the stand-in has one way.
package com.navercorp.nid.oauth;

public enum NidOAuthBehavior {
    DEFAULT
}
