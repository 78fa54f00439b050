package ads;

public final class PromoMode extends ModeBase
{
    public int mode;
    
    public PromoMode(int mode) {
        super(false);
        this.mode = mode;
    }
    
    // Any mode other than 1 or 2 falls back to 0.
    public PromoMode(int n, final int tag) {
        this(n == 1 ? 1 : (n == 2 ? 2 : 0));
    }
    
    /**
     * The tag only selects this overload; its value is never read.
     */
    public PromoMode(int mode, final Object tag) {
        super(true);
        this.mode = mode;
    }
}
