/* Stand-in for the platform SDK's constants. */
package com.oasis.sdk;

public class OASISPlatformConstant {
    public enum Language { EN, DE, FR, ES, PT, RU, TR, IT }
}
