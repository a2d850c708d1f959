package app.layout;

public final class LayoutIds {
    // Layout resource id
    public static final int layoutId = 2131493412;
}
