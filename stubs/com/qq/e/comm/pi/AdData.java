// Stand-in for the Tencent GDT SDK's data of an express ad (com.qq.e).
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();

    String getTitle();

    String getDesc();
}
