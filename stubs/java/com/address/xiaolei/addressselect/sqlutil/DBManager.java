// Stand-in, in stubs/, for the addressselect library's DBManager: the app only declares a field of this type.
package com.address.xiaolei.addressselect.sqlutil;

public class DBManager {
}
