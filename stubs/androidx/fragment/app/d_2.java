// Stand-in for a missing merged library lambda (obfuscated name kept), written from its callers: kind 1 (ad
// library banners) runs once a banner's label has grown over the banner: the label shows the explanation text b;
// c keeps the label's own text.
package androidx.fragment.app;

import ads.ViewAnchorClickListener;

public final class d_2 implements Runnable {
    public final Object d;
    public final Object b;
    public final Object c;
    public final int kind;

    public d_2(Object owner, String text, String originalText, int kind) {
        this.d = owner;
        this.b = text;
        this.c = originalText;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ViewAnchorClickListener) d).movedView.setText((String) b);
    }
}
