// Stand-in, in stubs/, for the addressselect library's CityVo: the app only names this type in a parameter.
package com.address.xiaolei.addressselect.vo;

public class CityVo {
}
