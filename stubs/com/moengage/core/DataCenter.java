// Stand-in for MoEngage's data centre choice (MoEngage is not served).
package com.moengage.core;

public enum DataCenter {
    DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3
}
