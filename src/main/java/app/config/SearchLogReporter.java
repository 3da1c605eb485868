/*
 * Sends a search event to the log endpoint without waiting for or using the result. pageCode takes
 * searchEvent, searchType takes area and searchWay takes areaCode, while pageType is always
 * "column". Only onApiSuccess is overridden, and it does nothing.
 */
package app.config;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AddSearchRequest;
import com.torrono.kalaok2.net.respone.ExecuteStrategyResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.net.HttpManager;

public class SearchLogReporter {
    public static void reportSearch(String searchEvent, String keywordStr, String area, String areaCode){
        AddSearchRequest request = new AddSearchRequest();
        request.setUserId(UserConfig.getUserId());
        request.setPageCode(searchEvent);
        request.setPageType("column");
        request.setSearchWord(keywordStr);
        request.setSearchType(area);
        request.setSearchWay(areaCode);

        String url = "isg/log/search";
        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest(url)
                .addObject(request);

        postRequest.enqueue(new ApiCallback<ApiResponse<ExecuteStrategyResponse>, ExecuteStrategyResponse>() {
            @Override
            public void onApiSuccess(ExecuteStrategyResponse response) {
                // 上报成功后无需处理
            }
        });
    }
}
