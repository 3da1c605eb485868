/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method ties one POST endpoint
 * path to a request class, which is sent as the body, and to a response class that the reply is
 * decoded into. Retrofit generates the implementation at run time. Every method returns an RxJava
 * 2 Observable, and the request is only sent when that Observable is subscribed. The paths are
 * relative, so Retrofit resolves them against the base URL of the Retrofit instance that creates
 * this service. The interface holds no state, so the order of calls between endpoints depends only
 * on the callers and the server.
 */
package com.torrono.tv.lib.core.net;

import com.torrono.tv.lib.core.net.request.AIRandomRequest;
import com.torrono.tv.lib.core.net.request.AccessAddRequest;
import com.torrono.tv.lib.core.net.request.AccountInfoRequest;
import com.torrono.tv.lib.core.net.request.AddAddressRequest;
import com.torrono.tv.lib.core.net.request.AddIntegralRequest;
import com.torrono.tv.lib.core.net.request.AddWithDurationRequest;
import com.torrono.tv.lib.core.net.request.AppointmentSongRequest;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.BrowseAddWithDurationRequest;
import com.torrono.tv.lib.core.net.request.CacheSaveRequest;
import com.torrono.tv.lib.core.net.request.CheckHaveAnswerRequest;
import com.torrono.tv.lib.core.net.request.CheckInRequest;
import com.torrono.tv.lib.core.net.request.CheckVersionRequest;
import com.torrono.tv.lib.core.net.request.ConfirmReceiveRequest;
import com.torrono.tv.lib.core.net.request.DeleteMessageRequest;
import com.torrono.tv.lib.core.net.request.DrawRequest;
import com.torrono.tv.lib.core.net.request.DressGoodsRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.EpgSongListRequest;
import com.torrono.tv.lib.core.net.request.ExchangeGoodsRequest;
import com.torrono.tv.lib.core.net.request.ExpressionAllListRequest;
import com.torrono.tv.lib.core.net.request.ExpressionTypeListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesAddRequest;
import com.torrono.tv.lib.core.net.request.FavoritesDetailListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesGetCountBatchRequest;
import com.torrono.tv.lib.core.net.request.FavoritesIsCollectedRequest;
import com.torrono.tv.lib.core.net.request.FavoritesListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesPlayerListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveSongMp3Request;
import com.torrono.tv.lib.core.net.request.FavoritesSongListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesSongRequest;
import com.torrono.tv.lib.core.net.request.FeedbackRequest;
import com.torrono.tv.lib.core.net.request.GetAppointmentSongListRequest;
import com.torrono.tv.lib.core.net.request.GetCodeBySongInfoRequest;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetExpiredDateRequest;
import com.torrono.tv.lib.core.net.request.GetFreeSongRequest;
import com.torrono.tv.lib.core.net.request.GetPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetQuestionRequest;
import com.torrono.tv.lib.core.net.request.GetReceiveAddressRequest;
import com.torrono.tv.lib.core.net.request.GetReceiveInfoRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSingerRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSongRequest;
import com.torrono.tv.lib.core.net.request.GetReportRequest;
import com.torrono.tv.lib.core.net.request.GetUserScoreGoodsRequest;
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.request.HomeListRequest;
import com.torrono.tv.lib.core.net.request.IpAndCityRequest;
import com.torrono.tv.lib.core.net.request.LabelSongRankingListRequest;
import com.torrono.tv.lib.core.net.request.LogOrderRequest;
import com.torrono.tv.lib.core.net.request.MarkMessageRequest;
import com.torrono.tv.lib.core.net.request.MasterRadioRequest;
import com.torrono.tv.lib.core.net.request.MessageListRequest;
import com.torrono.tv.lib.core.net.request.MpAddSongRequest;
import com.torrono.tv.lib.core.net.request.MpClearRequest;
import com.torrono.tv.lib.core.net.request.MpGetSongListRequest;
import com.torrono.tv.lib.core.net.request.MpPlayRequest;
import com.torrono.tv.lib.core.net.request.MpRemoveSongRequest;
import com.torrono.tv.lib.core.net.request.MpShuffleRequest;
import com.torrono.tv.lib.core.net.request.MpTopSongRequest;
import com.torrono.tv.lib.core.net.request.MyRadioRequest;
import com.torrono.tv.lib.core.net.request.PlayerDetailRequest;
import com.torrono.tv.lib.core.net.request.PlayerRankingRequest;
import com.torrono.tv.lib.core.net.request.PlayerRecommendRequest;
import com.torrono.tv.lib.core.net.request.PraiseGetCountRequest;
import com.torrono.tv.lib.core.net.request.PraiseRequest;
import com.torrono.tv.lib.core.net.request.RecommendSongRequest;
import com.torrono.tv.lib.core.net.request.ResetDressRequest;
import com.torrono.tv.lib.core.net.request.SavePreferenceRequest;
import com.torrono.tv.lib.core.net.request.SearchPlayerByPinyinRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByAppointmentRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByPinyinRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByTagRequest;
import com.torrono.tv.lib.core.net.request.SongHistoryListRequest;
import com.torrono.tv.lib.core.net.request.SongListByTagRequest;
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.tv.lib.core.net.request.SongListRecommendRequest;
import com.torrono.tv.lib.core.net.request.SongRemoveHistoryListRequest;
import com.torrono.tv.lib.core.net.request.StatisticRankingRequest;
import com.torrono.tv.lib.core.net.request.SubmitAnswerRequest;
import com.torrono.tv.lib.core.net.request.SubmitSongScoreRequest;
import com.torrono.tv.lib.core.net.request.UpdateAllWechatInfoRequest;
import com.torrono.tv.lib.core.net.request.UpdateVodNumRequest;
import com.torrono.tv.lib.core.net.request.UpdateWechatInfoRequest;
import com.torrono.tv.lib.core.net.request.VodAddRequest;
import com.torrono.tv.lib.core.net.request.WearMedalRequest;
import com.torrono.tv.lib.core.net.request.account.UserLoginRequest;
import com.torrono.tv.lib.core.net.request.config.LauncherRequest;
import com.torrono.tv.lib.core.net.request.config.MobileFuncConfigRequest;
import com.torrono.tv.lib.core.net.request.config.SettingConfigRequest;
import com.torrono.tv.lib.core.net.response.AIRandomResponse;
import com.torrono.tv.lib.core.net.response.AccountGetExtraResponse;
import com.torrono.tv.lib.core.net.response.AccountInfoResponse;
import com.torrono.tv.lib.core.net.response.AppointmentSongResponse;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.BaseSongHistoryListResponse;
import com.torrono.tv.lib.core.net.response.CheckHaveAnswerResponse;
import com.torrono.tv.lib.core.net.response.CheckInResponse;
import com.torrono.tv.lib.core.net.response.CheckVersionResponse;
import com.torrono.tv.lib.core.net.response.DrawInfoResponse;
import com.torrono.tv.lib.core.net.response.DrawResponse;
import com.torrono.tv.lib.core.net.response.EpgSongListResponse;
import com.torrono.tv.lib.core.net.response.ExpressionBean;
import com.torrono.tv.lib.core.net.response.ExpressionTypeListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesDetailListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesGetCountBatchResponse;
import com.torrono.tv.lib.core.net.response.FavoritesIsCollectedResponse;
import com.torrono.tv.lib.core.net.response.FavoritesListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesPlayerListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongResponse;
import com.torrono.tv.lib.core.net.response.GetCodeBySongInfoResponse;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetExpiredDateResponse;
import com.torrono.tv.lib.core.net.response.GetFreeSongResponse;
import com.torrono.tv.lib.core.net.response.GetPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.core.net.response.GetQuestionResponse;
import com.torrono.tv.lib.core.net.response.GetReceiveAddressResponse;
import com.torrono.tv.lib.core.net.response.GetReceiveInfoResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSingerResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSongResponse;
import com.torrono.tv.lib.core.net.response.GetReportResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreGoodsResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.HaveNewHonorResponse;
import com.torrono.tv.lib.core.net.response.HonorMedalListResponse;
import com.torrono.tv.lib.core.net.response.IpAndCityResponse;
import com.torrono.tv.lib.core.net.response.LabelSongRankingListResponse;
import com.torrono.tv.lib.core.net.response.MasterRadioResponse;
import com.torrono.tv.lib.core.net.response.MessageListResponse;
import com.torrono.tv.lib.core.net.response.MpPlayResponse;
import com.torrono.tv.lib.core.net.response.MpSongListResponse;
import com.torrono.tv.lib.core.net.response.MyRadioResponse;
import com.torrono.tv.lib.core.net.response.NewHonorMedalResponse;
import com.torrono.tv.lib.core.net.response.PlayerDetailResponse;
import com.torrono.tv.lib.core.net.response.PlayerRankingResponse;
import com.torrono.tv.lib.core.net.response.PlayerRecommendResponse;
import com.torrono.tv.lib.core.net.response.PraiseGetCountResponse;
import com.torrono.tv.lib.core.net.response.PraiseIsPraiseResponse;
import com.torrono.tv.lib.core.net.response.RecommendSongResponse;
import com.torrono.tv.lib.core.net.response.SearchSingerByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SearchSongByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SongListByTagResponse;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.SongListRecommendResponse;
import com.torrono.tv.lib.core.net.response.StatisticRankingResponse;
import com.torrono.tv.lib.core.net.response.SubmitAnswerResponse;
import com.torrono.tv.lib.core.net.response.account.GetAccountResponse;
import com.torrono.tv.lib.core.net.response.account.UserCheckResponse;
import com.torrono.tv.lib.core.net.response.account.UserLoginResponse;
import com.torrono.tv.lib.core.net.response.config.LauncherResponse;
import com.torrono.tv.lib.core.net.response.config.MobileFuncConfigResponse;
import com.torrono.tv.lib.core.net.response.config.SettingConfigResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.home.HomeListResp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The implementation is built by Retrofit's create call and needs an RxJava 2 call adapter on that
 * Retrofit instance. For these body-typed Observables, a status outside 2xx arrives in onError as
 * an HttpException, and a transport failure arrives as an IOException. A good reply is decoded and
 * emitted once, followed by completion. Each new subscription sends the request again.
 */
public interface NetService {
    /**
     * The decoded UserLoginResponse is only handed to the subscriber, because this interface keeps
     * nothing. Any session data in the reply has to be stored by whoever subscribes.
     */
    @POST(value = "account/login")
    Observable<UserLoginResponse> requestUserLogin(@Body UserLoginRequest userLoginRequest);

    /**
     * Typed with the raw BaseResponse, so the converter gets no type argument for any payload.
     * Callers can rely only on the fields BaseResponse itself declares, and every other
     * raw-BaseResponse method below works the same way.
     */
    @POST(value = "account/update-vod-num")
    Observable<BaseResponse> requestUpdateVodNum(@Body UpdateVodNumRequest updateVodNumRequest);

    @POST(value = "good/user/confirm-received")
    Observable<BaseResponse> requestConfirmReceive(@Body ConfirmReceiveRequest confirmReceiveRequest);

    /**
     * Removal and the favorites/add call below both return only status. To see the new collected
     * state or count, a caller must ask again through favorites/is-collected or
     * favorites/get-count-batch.
     */
    @POST(value = "favorites/remove")
    Observable<BaseResponse> requestFavoritesRemove(@Body FavoritesRemoveRequest favoritesRemoveRequest);


    @POST(value = "statistic/ranking")
    Observable<StatisticRankingResponse> requestStatisticRanking(@Body StatisticRankingRequest request);

    @POST(value = "favorites/add")
    Observable<BaseResponse> requestFavoritesAdd(@Body FavoritesAddRequest favoritesAddRequest);

    @POST(value = "favorites/is-collected")
    Observable<FavoritesIsCollectedResponse> requestFavoritesIsCollected(@Body FavoritesIsCollectedRequest favoritesIsCollectedRequest);

    /**
     * A single request object carries the whole batch, and one FavoritesGetCountBatchResponse
     * comes back for it. One failure therefore fails the batch as a whole, not item by item.
     */
    @POST(value = "favorites/get-count-batch")
    Observable<FavoritesGetCountBatchResponse> requestFavoritesGetCountBatch(@Body FavoritesGetCountBatchRequest favoritesGetCountBatchRequest);


    /**
     * Unlike every other method, the reply is decoded straight into a map from string keys to
     * lists of ExpressionBean, with no response wrapper. The converter must therefore read a
     * top-level object whose values are arrays.
     */
    @POST(value = "expression/list")
    Observable<HashMap<String, ArrayList<ExpressionBean>>> requestExpressionAllList(@Body ExpressionAllListRequest accessAddRequest);

    /**
     * Per-type counterpart of the map-returning call above. It decodes into
     * ExpressionTypeListResponse instead, so the two expression replies do not share a shape.
     */
    @POST(value = "expression/get-by-type")
    Observable<ExpressionTypeListResponse> requestExpressionTypeList(@Body ExpressionTypeListRequest accessAddRequest);

    /**
     * Takes only a BaseRequest, so the body holds just the common fields that class defines. Every
     * method below whose parameter is BaseRequest sends the same kind of body and differs only in
     * path.
     */
    @POST(value = "account/get")
    Observable<GetAccountResponse> requestAccountGet(@Body BaseRequest request);


    @POST(value = "func-config/get-func-config")
    Observable<MobileFuncConfigResponse> requestMobileFuncConfig(@Body MobileFuncConfigRequest request);

    /**
     * The path sits under apk-version/ while the reply is decoded as LauncherResponse. When
     * tracing server traffic for this config, search by the path rather than by the method name.
     */
    @POST(value = "apk-version/change-start-image")
    Observable<LauncherResponse> requestLauncherConfig(@Body LauncherRequest request);


    /**
     * Reads the mp song list as MpSongListResponse. Every other mp/ method except mp/play and the
     * play-URL calls returns only BaseResponse. After shuffle, add, top, clear or remove, a caller
     * must fetch this list again to show the result.
     */
    @POST(value = "mp/get-song-list-v4")
    Observable<MpSongListResponse> requestMpGetSongList(@Body MpGetSongListRequest mpGetSongListRequest);

    /**
     * The only mp/ queue call here that returns a typed reply, MpPlayResponse, rather than plain
     * status.
     */
    @POST(value = "mp/play")
    Observable<MpPlayResponse> requestMpPlay(@Body MpPlayRequest mpPlayRequest);

    @POST(value = "mp/shuffle")
    Observable<BaseResponse> requestMpShuffle(@Body MpShuffleRequest mpShuffleRequest);

    /**
     * Adding and topping a song go through different request classes, MpAddSongRequest and
     * MpTopSongRequest. Fields needed for one are not present on the other.
     */
    @POST(value = "mp/add-song")
    Observable<BaseResponse> requestMpAddSong(@Body MpAddSongRequest mpTopSongRequest);

    @POST(value = "mp/top-song")
    Observable<BaseResponse> requestMpTopSong(@Body MpTopSongRequest mpTopSongRequest);

    @POST(value = "mp/clear")
    Observable<BaseResponse> requestMpClear(@Body MpClearRequest mpClearRequest);

    @POST(value = "mp/remove-song")
    Observable<BaseResponse> requestMpRemoveSong(@Body MpRemoveSongRequest mpRemoveSongRequest);


    /**
     * Saving and reading preferences form a pair under tag/user/. Save sends SavePreferenceRequest
     * and returns only status. The getPreference call below takes a bare BaseRequest and returns
     * GetPreferenceResponse, so a caller re-reads to confirm a save.
     */
    @POST(value = "tag/user/save")
    Observable<BaseResponse> savePreference(@Body SavePreferenceRequest accessAddRequest);

    @POST(value = "tag/user/get")
    Observable<GetPreferenceResponse> getPreference(@Body BaseRequest request);

    /**
     * Posts to favorites/song-list-v4 and decodes FavoritesSongResponse. Do not confuse it with
     * favorites/songlist-v2 further down: that path differs only by a hyphen and version and maps
     * to FavoritesSongListResponse.
     */
    @POST(value = "favorites/song-list-v4")
    Observable<FavoritesSongResponse> requestFavoritesSong(@Body FavoritesSongRequest favoritesSongRequest);

    /**
     * song/get-recommend-song-v4 here and song/get-recommend-song-v5 in guessWhatYouLike are
     * distinct paths with distinct response classes. If one method's path is switched to the other
     * version, its response class must match that version's reply shape, or decoding will not line
     * up.
     */
    @POST(value = "song/get-recommend-song-v4")
    Observable<RecommendSongResponse> requestRecommendSong(@Body RecommendSongRequest recommendSongRequest);

    @POST(value = "favorites/radio-ace")
    Observable<MasterRadioResponse> requestMasterRadio(@Body MasterRadioRequest recommendSongRequest);

    @POST(value = "player/ranking")
    Observable<PlayerRankingResponse> requestPlayerRanking(@Body PlayerRankingRequest playerRankingRequest);

    /**
     * One call returns the whole PlayerDetailResponse. A screen built from it waits on a single
     * request rather than on separate player and list calls.
     */
    @POST(value = "player/get-player-and-song-list-v6")
    Observable<PlayerDetailResponse> requestPlayerDetail(@Body PlayerDetailRequest playerDetailRequest);

    @POST(value = "player/get-recommend-player")
    Observable<PlayerRecommendResponse> requestPlayerRecommend(@Body PlayerRecommendRequest request);


    /**
     * vod/add, cache/save and vod/update-last all return only status. Only vod/add and cache/save
     * carry their own request classes, while update-last sends just the common BaseRequest fields.
     */
    @POST(value = "vod/add")
    Observable<BaseResponse> requestVodAdd(@Body VodAddRequest vodAddRequest);

    @POST(value = "cache/save")
    Observable<BaseResponse> requestCacheSave(@Body CacheSaveRequest cacheSaveRequest);

    @POST(value = "vod/update-last")
    Observable<BaseResponse> requestVodUpdateLast(@Body BaseRequest request);

    /**
     * History is read through song/history-list as BaseSongHistoryListResponse and pruned here.
     * Because removal returns only status, the displayed history must be fetched again or edited
     * locally after this call.
     */
    @POST(value = "song/remove-history-list")
    Observable<BaseResponse> requestSongRemoveHistoryList(@Body SongRemoveHistoryListRequest songRemoveHistoryListRequest);

    @POST(value = "song/history-list")
    Observable<BaseSongHistoryListResponse> requestSongHistoryList(@Body SongHistoryListRequest songHistoryListRequest);

    /**
     * Both log/clear-last-* calls take a bare BaseRequest. The body names no item, so what gets
     * cleared is fixed by the path and the common fields alone.
     */
    @POST(value = "log/clear-last-vod")
    Observable<BaseResponse> requestLogClearLastVod(@Body BaseRequest request);

    @POST(value = "log/clear-last-access")
    Observable<BaseResponse> requestLogClearLastAccess(@Body BaseRequest request);

    /**
     * Three reporting calls share one shape: one request object in, status out. The two
     * with-duration variants use their own request classes, so any duration field lives there and
     * not in AccessAddRequest.
     */
    @POST(value = "access/add")
    Observable<BaseResponse> requestAccessAdd(@Body AccessAddRequest accessAddRequest);

    @POST(value = "access/add-with-duration")
    Observable<BaseResponse> requestAddWithDuration(@Body AddWithDurationRequest accessAddRequest);

    @POST(value = "browse/add-with-duration")
    Observable<BaseResponse> requestBrowseAddWithDuration(@Body BrowseAddWithDurationRequest request);

    /**
     * Both order-log methods send the same LogOrderRequest class and differ only in path. Whether
     * an order is logged as failed or successful therefore depends on which method is called, not
     * on a field inside the request.
     */
    @POST(value = "order/add-failed")
    Observable<BaseResponse> requestLogOrderFail(@Body LogOrderRequest request);

    @POST(value = "order/add-successed")
    Observable<BaseResponse> requestLogOrder(@Body LogOrderRequest request);


    @POST(value = "favorites/detail-list")
    Observable<FavoritesDetailListResponse> requestFavoritesDetailList(@Body FavoritesDetailListRequest favoritesDetailListRequest);

    /**
     * Posts to favorites/songlist-v2, which is separate from favorites/song-list-v4 above even
     * though the names are close.
     */
    @POST(value = "favorites/songlist-v2")
    Observable<FavoritesSongListResponse> requestFavoritesSongList(@Body FavoritesSongListRequest request);

    @POST(value = "favorites/get-value-list")
    Observable<FavoritesListResponse> requestFavoritesList(@Body FavoritesListRequest request);


    /**
     * Takes only BaseRequest and returns GetUserScoreResponse. The integral/config/get call below
     * uses its own request class and returns GetUserScoreGoodsResponse, so reading the score and
     * reading its goods configuration are two round trips.
     */
    @POST(value = "integral/user/get")
    Observable<GetUserScoreResponse> requestUserScore(@Body BaseRequest request);

    @POST(value = "integral/config/get")
    Observable<GetUserScoreGoodsResponse> requestUserScoreGoodsInfo(@Body GetUserScoreGoodsRequest accessAddRequest);

    /**
     * Addresses are read here and written through addAddress, which posts to address/update. No
     * separate address add path is declared in this interface.
     */
    @POST(value = "address/get")
    Observable<GetReceiveAddressResponse> requestReceiveAddress(@Body GetReceiveAddressRequest request);


    /**
     * There are two play-URL endpoints, each with its own request and response classes. The method
     * a caller picks decides whether it gets GetPlayUrlResponse or GetEncryptPlayUrlResponse, and
     * the two are not interchangeable.
     */
    @POST(value = "mp/get-playurl")
    Observable<GetPlayUrlResponse> requestPlayUrl(@Body GetPlayUrlRequest request);

    @POST(value = "mp/encrypt-playurl")
    Observable<GetEncryptPlayUrlResponse> requestEncryptPlayUrl(@Body GetEncryptPlayUrlRequest request);

    @POST(value = "user/check")
    Observable<UserCheckResponse> requestUserCheck(@Body BaseRequest request);

    /**
     * Looks up by code and decodes AppointmentSongResponse. The appointment list and search calls
     * further down decode SearchSongByPinyinResponse instead, so their results are shaped
     * differently.
     */
    @POST(value = "song/appointment-by-code")
    Observable<AppointmentSongResponse> requestAppointmentSong(@Body AppointmentSongRequest request);

    @POST(value = "apk/check-apk-upgrade")
    Observable<CheckVersionResponse> checkVersion(@Body CheckVersionRequest checkVersionRequest);

    /**
     * change-avatar and addOrUpdate-wechat-info send different request classes,
     * UpdateWechatInfoRequest and UpdateAllWechatInfoRequest. Both return only status, so updated
     * account data has to be fetched again through account/get-complete-info.
     */
    @POST(value = "account/change-avatar")
    Observable<BaseResponse> requestUpdateWechatInfo(@Body UpdateWechatInfoRequest request);

    @POST(value = "account/addOrUpdate-wechat-info")
    Observable<BaseResponse> requestUpdateWechatAllInfo(@Body UpdateAllWechatInfoRequest request);

    @POST(value = "account/get-complete-info")
    Observable<AccountInfoResponse> requestAccountInfo(@Body AccountInfoRequest request);

    /**
     * Both the radio-status update and get-extra decode into AccountGetExtraResponse. After an
     * update, the caller receives the same shape that get-extra returns without making a second
     * call.
     */
    @POST(value = "account/update-radio-status")
    Observable<AccountGetExtraResponse> requestAccountUpdateRadioStatus(@Body BaseRequest request);

    @POST(value = "account/get-extra")
    Observable<AccountGetExtraResponse> requestAccountGetExtra(@Body BaseRequest request);

    @POST(value = "song/get-mv-songinfo-by-code")
    Observable<GetCodeBySongInfoResponse> requestCodeBySongInfo(@Body GetCodeBySongInfoRequest request);

    /**
     * The honor list takes a bare BaseRequest. Wearing goes through WearMedalRequest and returns
     * only status, so the list has to be fetched again to show what is worn.
     */
    @POST(value = "honor/user/list")
    Observable<HonorMedalListResponse> requestHonorMedalList(@Body BaseRequest request);

    @POST(value = "honor/user/wear")
    Observable<BaseResponse> wearHonorMedals(@Body WearMedalRequest request);

    /**
     * Retrofit sends the path exactly as written, including the capital V in feedbackV3, as it
     * does for search/get-tag-song-V2 below.
     */
    @POST(value = "feedbackV3/add")
    Observable<BaseResponse> requestFeedback(@Body FeedbackRequest request);

    @POST(value = "song/get-recommend-by-userid-tag-v2")
    Observable<AIRandomResponse> requestAIRandom(@Body AIRandomRequest request);

    /**
     * Of the answer and score calls, only add-answer returns a typed SubmitAnswerResponse. The
     * competition score is written through add-competition-score-v4 with status only, and read
     * back through get-competition-score-v4 as GetReportResponse.
     */
    @POST(value = "question/user/add-answer")
    Observable<SubmitAnswerResponse> submitAnswer(@Body SubmitAnswerRequest request);

    @POST(value = "activity/add-competition-score-v4")
    Observable<BaseResponse> submitSongScore(@Body SubmitSongScoreRequest request);

    @POST(value = "activity/get-competition-score-v4")
    Observable<GetReportResponse> requestSongReport(@Body GetReportRequest request);

    /**
     * Returns CheckHaveAnswerResponse. It can be subscribed before submitAnswer, because neither
     * call depends on state in this interface.
     */
    @POST(value = "question/has-answer")
    Observable<CheckHaveAnswerResponse> checkHaveAnswer(@Body CheckHaveAnswerRequest request);

    @POST(value = "good/user/get-receive")
    Observable<GetReceiveInfoResponse> requestReceiveInfo(@Body GetReceiveInfoRequest request);

    /**
     * Dressing and resetting use separate request classes and both return only status. The result
     * of either must be read back through another call.
     */
    @POST(value = "dress-up/user/save")
    Observable<BaseResponse> requestDressGoods(@Body DressGoodsRequest request);

    @POST(value = "dress-up/user/reset")
    Observable<BaseResponse> requestResetDress(@Body ResetDressRequest request);

    /**
     * PraiseRequest is shared by add, remove and is-praised, so all three identify their target
     * with the same fields. Only is-praised returns a typed result. The count call uses its own
     * PraiseGetCountRequest, so filling a PraiseRequest is not enough for it.
     */
    @POST(value = "praise/add")
    Observable<BaseResponse> requestPraiseAdd(@Body PraiseRequest request);

    @POST(value = "praise/remove")
    Observable<BaseResponse> requestPraiseRemove(@Body PraiseRequest request);

    @POST(value = "praise/is-praised")
    Observable<PraiseIsPraiseResponse> requestIsPraise(@Body PraiseRequest request);

    @POST(value = "praise/get-count")
    Observable<PraiseGetCountResponse> requestPraiseGetCount(@Body PraiseGetCountRequest request);

    /**
     * Unlike most write calls, this settings change returns a typed SettingConfigResponse rather
     * than plain status.
     */
    @POST(value = "account/on-off-set")
    Observable<SettingConfigResponse> changeSystemSetting(@Body SettingConfigRequest request);

    @POST(value = "util/user-city-info")
    Observable<IpAndCityResponse> requestIpAndCity(@Body IpAndCityRequest request);

    /**
     * Three honor calls take a bare BaseRequest. exists-new-honor returns HaveNewHonorResponse,
     * pop returns NewHonorMedalResponse, and reset returns only status. The body never names a
     * medal for any of them.
     */
    @POST(value = "honor/user/exists-new-honor")
    Observable<HaveNewHonorResponse> checkHaveNewHonor(@Body BaseRequest request);

    @POST(value = "honor/user/pop")
    Observable<NewHonorMedalResponse> checkNewHonorMedals(@Body BaseRequest request);

    @POST(value = "honor/user/reset")
    Observable<BaseResponse> resetHonorMedals(@Body BaseRequest request);

    /**
     * Five methods decode into SearchSongByPinyinResponse: appointment-ranking,
     * get-appointment-song-list, pinyin-suggest-v4, get-tag-song-V2 and appointment-song. A change
     * to that class affects the results of all five.
     */
    @POST(value = "song/appointment-ranking")
    Observable<SearchSongByPinyinResponse> getAppointmentSong(@Body GetAppointmentSongListRequest request);

    @POST(value = "song/get-appointment-song-list")
    Observable<SearchSongByPinyinResponse> getHaveAppointmentSong(@Body BaseRequest request);

    /**
     * The favorites player list and the song-mp3 list have separate response classes. The song-mp3
     * entries are removed through favorites/remove-song-mp3 rather than favorites/remove.
     */
    @POST(value = "favorites/player-list")
    Observable<FavoritesPlayerListResponse> requestFavoritesPlayerList(@Body FavoritesPlayerListRequest request);

    @POST(value = "favorites/song-mp3-list")
    Observable<MyRadioResponse> requestMyRadio(@Body MyRadioRequest request);

    @POST(value = "isg/token")
    Observable<BaseResponse<String>> requestToken();

    @POST(value = "favorites/remove-song-mp3")
    Observable<BaseResponse> requestFavoritesRemoveSongMp3(@Body FavoritesRemoveSongMp3Request request);

    /**
     * The message list is decoded as MessageListResponse. Marking and removal return only status,
     * so after either call the caller must update its shown list itself or request it again.
     */
    @POST(value = "message/list")
    Observable<MessageListResponse> requestMessageList(@Body MessageListRequest request);

    @POST(value = "message/mark")
    Observable<BaseResponse> markMessageAsRead(@Body MarkMessageRequest request);

    @POST(value = "message/remove")
    Observable<BaseResponse> deleteMessage(@Body DeleteMessageRequest request);


    /**
     * DrawRequest is sent both to draw-v7 and to get-draw-info. The same request fields describe
     * the draw and the info query, and only the response class differs.
     */
    @POST(value = "activity/draw-v7")
    Observable<DrawResponse> requestDraw(@Body DrawRequest request);

    @POST(value = "user/sign")
    Observable<CheckInResponse> checkIn(@Body CheckInRequest request);

    @POST(value = "activity/get-draw-info")
    Observable<DrawInfoResponse> requestDrawInfo(@Body DrawRequest request);

    /**
     * Adding and exchanging integral points return only status. A caller showing a balance must
     * read it again through integral/user/get afterwards.
     */
    @POST(value = "integral/user/add")
    Observable<BaseResponse> requestAddIntegral(@Body AddIntegralRequest request);

    @POST(value = "integral/exchange-v2")
    Observable<BaseResponse> requestExchangeGoods(@Body ExchangeGoodsRequest request);


    @POST(value = "address/update")
    Observable<BaseResponse> addAddress(@Body AddAddressRequest request);

    /**
     * Questions come from question-bank/list. Answers go back through question/user/add-answer,
     * and question/has-answer reports whether one exists.
     */
    @POST(value = "question-bank/list")
    Observable<GetQuestionResponse> getQuestion(@Body GetQuestionRequest request);


    /**
     * Label rankings and tag song lists use different paths and response classes,
     * LabelSongRankingListResponse and SongListByTagResponse.
     */
    @POST(value = "song/top-vod-song-by-label-v4")
    Observable<LabelSongRankingListResponse> requestSongRankingListByLabel(@Body LabelSongRankingListRequest request);

    @POST(value = "song/get-recommend-song-by-tag")
    Observable<SongListByTagResponse> requestSongListByTag(@Body SongListByTagRequest request);

    @POST(value = "epg/get-home-list")
    Observable<HomeListResp> requestHomeList(@Body HomeListRequest request);

    /**
     * epg/get is also declared by getRecommendSinger below with GetRecommendSingerResponse. The
     * same path is decoded into two classes, so a change in that endpoint's reply shape has to be
     * reflected in EpgResponse and GetRecommendSingerResponse alike.
     */
    @POST(value = "epg/get")
    Observable<EpgResponse> requestEpg(@Body EpgRequest request);

    /**
     * program/get-v4 is declared only here. program/get-v5 is declared twice below, by
     * getRecommendSong and getFreeSong.
     */
    @POST(value = "program/get-v4")
    Observable<EpgSongListResponse> requestEpgSongList(@Body EpgSongListRequest request);


    /**
     * Posts to boss/boss-order-info but decodes the reply as GetExpiredDateResponse. When tracing
     * this call, match on the path, since the method name differs from it.
     */
    @POST(value = "boss/boss-order-info")
    Observable<GetExpiredDateResponse> requestGetExpiredDate(@Body GetExpiredDateRequest request);

    @POST(value = "song/get-recommend-song-v5")
    Observable<GuessWhatYouLikeResponse> guessWhatYouLike(@Body GuessWhatYouLikeRequest request);

    /**
     * program/get-v5 is shared with getFreeSong. In these declarations the only thing that tells
     * the two calls apart is the request class sent, and each reply is decoded into its own
     * response class.
     */
    @POST(value = "program/get-v5")
    Observable<GetRecommendSongResponse> getRecommendSong(@Body GetRecommendSongRequest request);

    /**
     * Same epg/get path as requestEpg above, decoded here as GetRecommendSingerResponse.
     */
    @POST(value = "epg/get")
    Observable<GetRecommendSingerResponse> getRecommendSinger(@Body GetRecommendSingerRequest request);

    @POST(value = "program/get-v5")
    Observable<GetFreeSongResponse> getFreeSong(@Body GetFreeSongRequest request);

    /**
     * Detail and recommend calls under songlist/ have separate request and response classes, so
     * data from the recommend reply is not in SongListDetailResponse form.
     */
    @POST(value = "songlist/get-songlist-info-v4")
    Observable<SongListDetailResponse> requestSongListDetail(@Body SongListDetailRequest request);


    @POST(value = "songlist/recommend")
    Observable<SongListRecommendResponse> requestSongListRecommend(@Body SongListRecommendRequest request);

    @POST(value = "search/pinyin-suggest-v4")
    Observable<SearchSongByPinyinResponse> searchSongByPinyin(@Body SearchSongByPinyinRequest request);

    /**
     * The pinyin singer search posts to player/list-v3, not under search/, and decodes into
     * SearchSingerByPinyinResponse, unlike the song searches around it.
     */
    @POST(value = "player/list-v3")
    Observable<SearchSingerByPinyinResponse> searchSingerByPinyin(@Body SearchPlayerByPinyinRequest request);

    /**
     * Tag search shares SearchSongByPinyinResponse with the pinyin and appointment searches. It
     * goes through its own SearchSongByTagRequest.
     */
    @POST(value = "search/get-tag-song-V2")
    Observable<SearchSongByPinyinResponse> searchSongByTag(@Body SearchSongByTagRequest request);

    /**
     * Appointment song search posts to search/appointment-song. Its result has the same shape as
     * the other searches, not the AppointmentSongResponse of song/appointment-by-code.
     */
    @POST(value = "search/appointment-song")
    Observable<SearchSongByPinyinResponse> searchSongByAppointment(@Body SearchSongByAppointmentRequest request);
}
