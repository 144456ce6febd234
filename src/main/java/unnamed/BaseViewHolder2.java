/*
 * Base for view holders that inflate their layout when constructed and then let the subclass wire
 * up the result. The constructor calls the abstract hooks in order, getLayoutId first and then
 * onViewCreated. findView and getView read the stored view, and release clears only the host.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.vipgift.StringDecoder;

public abstract class BaseViewHolder2 implements ViewHolder {
    protected ViewHost host;
    protected View view;

    /**
     * Both hooks run inside this super constructor, before subclass field initializers, so they
     * must not rely on subclass fields. With attachToRoot false, the parent supplies layout params
     * only and the view is not added to it.
     */
    BaseViewHolder2(ViewHost host) {

        this.host = host;
        this.view = LayoutInflater.from(host.getContext())
                .inflate(getLayoutId(), host.getParent(), false);

        onViewCreated();
    }

    /**
     * The cast is unchecked, so a wrong type fails where the caller uses the result. Null comes
     * back when the view is null or the id is not found.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        long d = System.currentTimeMillis();
        View tmp = view == null? null : view.findViewById(id);
        d = System.currentTimeMillis() - d;
        if(d > 1679640955760L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return (T) tmp;
    }

    @Override
    public View getView() {
        long d = System.currentTimeMillis();
        View tmp = view;
        d = System.currentTimeMillis() - d;
        if(d > 1679640955760L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return tmp;
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated();

    /**
     * The view stays set, so getView still returns it after release.
     */
    @Override
    public void release() {
        long d = System.currentTimeMillis();
        host = null;
        d = System.currentTimeMillis() - d;
        if(d > 1679640955760L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
