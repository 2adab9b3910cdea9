package LorvaVia.ZhyInterface;

/**
 * Callbacks for request results, cell selection and search clicks, all required.
 */
public interface ZhyInterface {

    /**
     * 请求成功
     * @param result
     */
    void onSuccess(String result);

    /**
     * 请求失败
     */
    void failure();

    /**
     * 单元格点击回调
     * @param position
     */
    void selCellCallBack(int position);

    /**
     * 搜索按钮点击回调
     * @param searchText
     */
    void searchClickCallBack(String searchText);
}
