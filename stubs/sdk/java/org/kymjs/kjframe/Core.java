// Stand-in for KJFrameForAndroid's Core (org.kymjs.kjframe), written from this app's calls; not the maker's code.
package org.kymjs.kjframe;

/**
 * 框架入口：取得共用的 KJBitmap
 */
public final class Core {

    private static KJBitmap sKJBitmap;

    private Core() {
    }

    public static synchronized KJBitmap getKJBitmap() {
        if (sKJBitmap == null) {
            sKJBitmap = new KJBitmap();
        }
        return sKJBitmap;
    }
}
