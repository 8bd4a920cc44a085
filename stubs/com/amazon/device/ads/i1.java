// Stand-in for the Amazon ads SDK's ad network enum (short name i1).
package com.amazon.device.ads;

public enum i1 {
    OTHER
}
