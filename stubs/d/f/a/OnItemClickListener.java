// Stand-in for the AlertView dialog library (not served): told which button of a dialog was tapped.
package d.f.a;

public interface OnItemClickListener {
    void onItemClick(Object dialog, int position);
}
