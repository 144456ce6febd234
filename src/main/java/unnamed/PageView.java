package unnamed;

import java.util.List;

/**
 * A paged list screen as {@link BaseListPresenter} drives it.
 */
public interface PageView<Data> {
    void showFirstPageData(List<Data> dataList);

    void hideFirstPageLoading();

    void showFirstPageError(String errMsg);

    void showMoreData(List<Data> dataList);

    void hideMoreLoading();

    void showMoreError(String errMsg);

    void showNoMore();
}
