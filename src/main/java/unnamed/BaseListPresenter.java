/*
 * Drives paged list loading for a PageView. refresh puts currentPage back on firstPage and calls
 * the subclass's loadData, whose results come back through onLoaded or onDataLoaded and whose
 * failures go through showError or postError. currentPage decides whether the view gets first-page
 * or more-data calls, and onLoaded moves it forward only after a non-empty page below totalPage.
 * cancelRequests cancels every handle held in requests.
 */
package unnamed;

import com.syvetor.business.net.RequestHandle;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * List 分页加载
 */
public abstract class BaseListPresenter<IView extends PageView<Data>, Data> implements Presenter {
    protected List<RequestHandle> requests;
    protected int firstPage = 1;
    /**
     * Starts at 0 rather than firstPage, so results delivered before the first refresh are routed
     * to the more-data methods.
     */
    protected int currentPage;
    protected IView view;

    public BaseListPresenter(IView view) {
        this.requests = new ArrayList<>();
        this.view = view;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void cancelRequests() {
        for (RequestHandle handle : requests) {
            RequestHandle.cancel(handle);
        }
    }

    public void refresh() {
        currentPage = firstPage;
        loadData();
    }

    public abstract void loadData();

    /**
     * A null list counts as empty and ends paging. For example, with totalPage 3 a non-empty page
     * 1 moves currentPage to 2, while a non-empty page 3 shows no-more and leaves it at 3.
     */
    protected void onLoaded(int totalPage, List<Data> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        //展示数据
        if (currentPage == this.firstPage) {
            this.view.showFirstPageData(dataList);
            this.view.hideFirstPageLoading();
        } else {
            this.view.showMoreData(dataList);
            this.view.hideMoreLoading();
        }
        //判断是否已加载完毕
        if (dataList.isEmpty()) {
            this.view.showNoMore();
        } else {
            if (this.currentPage < totalPage) {
                this.currentPage = this.currentPage + 1;
            } else {
                this.view.showNoMore();
            }
        }
    }

    /**
     * 展示数据内容
     */
    protected void onDataLoaded(List<Data> dataList) {
        try {
            // Passing Integer.MAX_VALUE as totalPage means only an empty list ends paging.
            onLoaded(Integer.MAX_VALUE, dataList);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.showError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void showError(String errMsg) {
        if (this.currentPage == this.firstPage) {
            this.view.hideFirstPageLoading();
            this.view.showFirstPageError(errMsg);
        } else {
            this.view.hideMoreLoading();
            this.view.showMoreError(errMsg);
        }
    }

    private void showErrorLater(String errorMsg) {
        this.showError(errorMsg);
    }

    protected void postError(String errorMsg) {
        MainThread.post(() -> showErrorLater(errorMsg));
    }
}
