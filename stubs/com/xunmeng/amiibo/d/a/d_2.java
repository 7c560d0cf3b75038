// Stand-in for the Pinduoduo ad SDK's splash ad (com.xunmeng.amiibo.d.a), which no registry serves:
// a() its data, a(w, h) and b() a click, c() its exposure, a(price) the price it won at.
package com.xunmeng.amiibo.d.a;

public final class d_2 {
    private final e_2 data;
    public int exposures;
    public Integer winPrice;

    d_2(e_2 data) {
        this.data = data;
    }

    public e_2 a() {
        return data;
    }

    public void a(int width, int height) {
    }

    public void b() {
    }

    public void c() {
        exposures++;
    }

    public void a(int winPrice) {
        this.winPrice = winPrice;
    }
}
