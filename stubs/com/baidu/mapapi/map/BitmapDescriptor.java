// Stand-in for the Baidu map SDK: com.baidu.mapapi.map.BitmapDescriptor (a marker image).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
