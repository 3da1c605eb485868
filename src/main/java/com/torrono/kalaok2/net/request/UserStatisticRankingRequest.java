/*
 * Carries a paged ranking query: a page number, a page size and a statistic type. Its setters
 * return the same instance, so a request can be built in one chain.
 */
package com.torrono.kalaok2.net.request;

public class UserStatisticRankingRequest extends BaseRequest {
    /**
     * Both page ints read 0 until they are set.
     */
    public int pageNumber;//页码
    public int pageSize;//每页数据量
    public String statisticType;//统计类型

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getStatisticType() {
        return statisticType;
    }

    /**
     * Returning this allows chained calls such as new
     * UserStatisticRankingRequest().setPageNumber(1).setPageSize(20), with each call changing the
     * same object. No range check is made on the values.
     */
    public UserStatisticRankingRequest setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public UserStatisticRankingRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public UserStatisticRankingRequest setStatisticType(String statisticType) {
        this.statisticType = statisticType;
        return this;
    }
}
