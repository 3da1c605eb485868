/*
 * Holds the values of one song row and, on click, hands them together with the clicked view to the
 * presenter's onContentClick. The presenter creates one instance per filled row while binding, so
 * each row keeps the content code, free flag and slot index it was bound with.
 */
package app.home.module;

import android.view.View;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

public final class ContentClickListener implements View.OnClickListener {
    private final BillboardPresenter presenter;
    private final BaseModuleBean module;
    private final String objectCode;
    /**
     * The module index within the page list, passed as onContentClick's moduleIndex.
     */
    private final int position;
    private final MaterialBean material;
    private final String contentCode;
    /**
     * The row's slot index in the widget, passed as the item position.
     */
    private final int index;
    private final boolean free;

    public ContentClickListener(BillboardPresenter presenter, BaseModuleBean module, String objectCode, int position, MaterialBean material, String contentCode, int index, boolean free) {
        this.presenter = presenter;
        this.module = module;
        this.objectCode = objectCode;
        this.position = position;
        this.material = material;
        this.contentCode = contentCode;
        this.index = index;
        this.free = free;
    }

    @Override
    public final void onClick(View v) {
        // Arguments follow the constructor's order, with the clicked view added last.
        presenter.onContentClick(module, objectCode, position, material, contentCode, index, free, v);
    }
}
