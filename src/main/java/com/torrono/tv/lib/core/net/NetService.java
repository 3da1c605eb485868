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

import d.c.a_2;
import d.c.o;

import io.a.f_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each method ties one path literal to one request class and one response class. Several paths,
 * request classes and response classes are shared between methods, so renaming or reshaping one of
 * them can affect methods far apart in this list.
 */
public interface NetService {
    @o(a = "account/login")
    f_2<UserLoginResponse> requestUserLogin(@a_2 UserLoginRequest userLoginRequest);

    @o(a = "account/update-vod-num")
    f_2<BaseResponse> requestUpdateVodNum(@a_2 UpdateVodNumRequest updateVodNumRequest);

    @o(a = "good/user/confirm-received")
    f_2<BaseResponse> requestConfirmReceive(@a_2 ConfirmReceiveRequest confirmReceiveRequest);

    @o(a = "favorites/remove")
    f_2<BaseResponse> requestFavoritesRemove(@a_2 FavoritesRemoveRequest favoritesRemoveRequest);


    @o(a = "statistic/ranking")
    f_2<StatisticRankingResponse> requestStatisticRanking(@a_2 StatisticRankingRequest request);

    @o(a = "favorites/add")
    f_2<BaseResponse> requestFavoritesAdd(@a_2 FavoritesAddRequest favoritesAddRequest);

    @o(a = "favorites/is-collected")
    f_2<FavoritesIsCollectedResponse> requestFavoritesIsCollected(@a_2 FavoritesIsCollectedRequest favoritesIsCollectedRequest);

    @o(a = "favorites/get-count-batch")
    f_2<FavoritesGetCountBatchResponse> requestFavoritesGetCountBatch(@a_2 FavoritesGetCountBatchRequest favoritesGetCountBatchRequest);


    /**
     * The reply type is a bare HashMap of string keys to lists of ExpressionBean rather than a
     * response class. An empty map is a valid result, and a key may map to an empty list, so
     * callers should check both.
     */
    @o(a = "expression/list")
    f_2<HashMap<String, ArrayList<ExpressionBean>>> requestExpressionAllList(@a_2 ExpressionAllListRequest accessAddRequest);

    @o(a = "expression/get-by-type")
    f_2<ExpressionTypeListResponse> requestExpressionTypeList(@a_2 ExpressionTypeListRequest accessAddRequest);

    /**
     * Methods typed on BaseRequest need no fields beyond the base ones. Passing a subclass
     * instance is allowed by the signature, but only the declared type appears here.
     */
    @o(a = "account/get")
    f_2<GetAccountResponse> requestAccountGet(@a_2 BaseRequest request);


    @o(a = "func-config/get-func-config")
    f_2<MobileFuncConfigResponse> requestMobileFuncConfig(@a_2 MobileFuncConfigRequest request);

    @o(a = "apk-version/change-start-image")
    f_2<LauncherResponse> requestLauncherConfig(@a_2 LauncherRequest request);


    /**
     * Version suffixes are chosen per method, not globally: related paths here use -v2, -v4, -v5,
     * -v6 and -v7. Bumping one path leaves the others on their own version.
     */
    @o(a = "mp/get-song-list-v4")
    f_2<MpSongListResponse> requestMpGetSongList(@a_2 MpGetSongListRequest mpGetSongListRequest);

    @o(a = "mp/play")
    f_2<MpPlayResponse> requestMpPlay(@a_2 MpPlayRequest mpPlayRequest);

    @o(a = "mp/shuffle")
    f_2<BaseResponse> requestMpShuffle(@a_2 MpShuffleRequest mpShuffleRequest);

    /**
     * The body type is MpAddSongRequest, and that type, not the parameter name, decides what this
     * method accepts. MpTopSongRequest belongs to requestMpTopSong.
     */
    @o(a = "mp/add-song")
    f_2<BaseResponse> requestMpAddSong(@a_2 MpAddSongRequest mpTopSongRequest);

    @o(a = "mp/top-song")
    f_2<BaseResponse> requestMpTopSong(@a_2 MpTopSongRequest mpTopSongRequest);

    @o(a = "mp/clear")
    f_2<BaseResponse> requestMpClear(@a_2 MpClearRequest mpClearRequest);

    @o(a = "mp/remove-song")
    f_2<BaseResponse> requestMpRemoveSong(@a_2 MpRemoveSongRequest mpRemoveSongRequest);


    @o(a = "tag/user/save")
    f_2<BaseResponse> savePreference(@a_2 SavePreferenceRequest accessAddRequest);

    @o(a = "tag/user/get")
    f_2<GetPreferenceResponse> getPreference(@a_2 BaseRequest request);

    @o(a = "favorites/song-list-v4")
    f_2<FavoritesSongResponse> requestFavoritesSong(@a_2 FavoritesSongRequest favoritesSongRequest);

    @o(a = "song/get-recommend-song-v4")
    f_2<RecommendSongResponse> requestRecommendSong(@a_2 RecommendSongRequest recommendSongRequest);

    @o(a = "favorites/radio-ace")
    f_2<MasterRadioResponse> requestMasterRadio(@a_2 MasterRadioRequest recommendSongRequest);

    @o(a = "player/ranking")
    f_2<PlayerRankingResponse> requestPlayerRanking(@a_2 PlayerRankingRequest playerRankingRequest);

    @o(a = "player/get-player-and-song-list-v6")
    f_2<PlayerDetailResponse> requestPlayerDetail(@a_2 PlayerDetailRequest playerDetailRequest);

    @o(a = "player/get-recommend-player")
    f_2<PlayerRecommendResponse> requestPlayerRecommend(@a_2 PlayerRecommendRequest request);


    @o(a = "vod/add")
    f_2<BaseResponse> requestVodAdd(@a_2 VodAddRequest vodAddRequest);

    @o(a = "cache/save")
    f_2<BaseResponse> requestCacheSave(@a_2 CacheSaveRequest cacheSaveRequest);

    @o(a = "vod/update-last")
    f_2<BaseResponse> requestVodUpdateLast(@a_2 BaseRequest request);

    @o(a = "song/remove-history-list")
    f_2<BaseResponse> requestSongRemoveHistoryList(@a_2 SongRemoveHistoryListRequest songRemoveHistoryListRequest);

    @o(a = "song/history-list")
    f_2<BaseSongHistoryListResponse> requestSongHistoryList(@a_2 SongHistoryListRequest songHistoryListRequest);

    @o(a = "log/clear-last-vod")
    f_2<BaseResponse> requestLogClearLastVod(@a_2 BaseRequest request);

    @o(a = "log/clear-last-access")
    f_2<BaseResponse> requestLogClearLastAccess(@a_2 BaseRequest request);

    @o(a = "access/add")
    f_2<BaseResponse> requestAccessAdd(@a_2 AccessAddRequest accessAddRequest);

    @o(a = "access/add-with-duration")
    f_2<BaseResponse> requestAddWithDuration(@a_2 AddWithDurationRequest accessAddRequest);

    @o(a = "browse/add-with-duration")
    f_2<BaseResponse> requestBrowseAddWithDuration(@a_2 BrowseAddWithDurationRequest request);

    /**
     * The failed and successful order calls both take LogOrderRequest and differ only by path.
     * Which outcome is recorded depends on the method chosen, not on the request contents.
     */
    @o(a = "order/add-failed")
    f_2<BaseResponse> requestLogOrderFail(@a_2 LogOrderRequest request);

    /**
     * The path is "order/add-successed"; the method name leaves out the outcome that the path
     * carries.
     */
    @o(a = "order/add-successed")
    f_2<BaseResponse> requestLogOrder(@a_2 LogOrderRequest request);


    @o(a = "favorites/detail-list")
    f_2<FavoritesDetailListResponse> requestFavoritesDetailList(@a_2 FavoritesDetailListRequest favoritesDetailListRequest);

    @o(a = "favorites/songlist-v2")
    f_2<FavoritesSongListResponse> requestFavoritesSongList(@a_2 FavoritesSongListRequest request);

    @o(a = "favorites/get-value-list")
    f_2<FavoritesListResponse> requestFavoritesList(@a_2 FavoritesListRequest request);


    @o(a = "integral/user/get")
    f_2<GetUserScoreResponse> requestUserScore(@a_2 BaseRequest request);

    @o(a = "integral/config/get")
    f_2<GetUserScoreGoodsResponse> requestUserScoreGoodsInfo(@a_2 GetUserScoreGoodsRequest accessAddRequest);

    @o(a = "address/get")
    f_2<GetReceiveAddressResponse> requestReceiveAddress(@a_2 GetReceiveAddressRequest request);


    /**
     * Plain and encrypted play URLs come from separate paths with separate request and response
     * classes. One cannot stand in for the other without changing the caller.
     */
    @o(a = "mp/get-playurl")
    f_2<GetPlayUrlResponse> requestPlayUrl(@a_2 GetPlayUrlRequest request);

    @o(a = "mp/encrypt-playurl")
    f_2<GetEncryptPlayUrlResponse> requestEncryptPlayUrl(@a_2 GetEncryptPlayUrlRequest request);

    @o(a = "user/check")
    f_2<UserCheckResponse> requestUserCheck(@a_2 BaseRequest request);

    @o(a = "song/appointment-by-code")
    f_2<AppointmentSongResponse> requestAppointmentSong(@a_2 AppointmentSongRequest request);

    @o(a = "apk/check-apk-upgrade")
    f_2<CheckVersionResponse> checkVersion(@a_2 CheckVersionRequest checkVersionRequest);

    /**
     * The path is "account/change-avatar" while the method name says wechat info. Go by the path
     * when tracing server behaviour; requestUpdateWechatAllInfo uses a different path.
     */
    @o(a = "account/change-avatar")
    f_2<BaseResponse> requestUpdateWechatInfo(@a_2 UpdateWechatInfoRequest request);

    @o(a = "account/addOrUpdate-wechat-info")
    f_2<BaseResponse> requestUpdateWechatAllInfo(@a_2 UpdateAllWechatInfoRequest request);

    @o(a = "account/get-complete-info")
    f_2<AccountInfoResponse> requestAccountInfo(@a_2 AccountInfoRequest request);

    /**
     * Both "account/update-radio-status" and "account/get-extra" reply with
     * AccountGetExtraResponse. A change to that class affects both methods.
     */
    @o(a = "account/update-radio-status")
    f_2<AccountGetExtraResponse> requestAccountUpdateRadioStatus(@a_2 BaseRequest request);

    @o(a = "account/get-extra")
    f_2<AccountGetExtraResponse> requestAccountGetExtra(@a_2 BaseRequest request);

    @o(a = "song/get-mv-songinfo-by-code")
    f_2<GetCodeBySongInfoResponse> requestCodeBySongInfo(@a_2 GetCodeBySongInfoRequest request);

    @o(a = "honor/user/list")
    f_2<HonorMedalListResponse> requestHonorMedalList(@a_2 BaseRequest request);

    @o(a = "honor/user/wear")
    f_2<BaseResponse> wearHonorMedals(@a_2 WearMedalRequest request);

    @o(a = "feedbackV3/add")
    f_2<BaseResponse> requestFeedback(@a_2 FeedbackRequest request);

    @o(a = "song/get-recommend-by-userid-tag-v2")
    f_2<AIRandomResponse> requestAIRandom(@a_2 AIRandomRequest request);

    @o(a = "question/user/add-answer")
    f_2<SubmitAnswerResponse> submitAnswer(@a_2 SubmitAnswerRequest request);

    @o(a = "activity/add-competition-score-v4")
    f_2<BaseResponse> submitSongScore(@a_2 SubmitSongScoreRequest request);

    @o(a = "activity/get-competition-score-v4")
    f_2<GetReportResponse> requestSongReport(@a_2 GetReportRequest request);

    @o(a = "question/has-answer")
    f_2<CheckHaveAnswerResponse> checkHaveAnswer(@a_2 CheckHaveAnswerRequest request);

    @o(a = "good/user/get-receive")
    f_2<GetReceiveInfoResponse> requestReceiveInfo(@a_2 GetReceiveInfoRequest request);

    @o(a = "dress-up/user/save")
    f_2<BaseResponse> requestDressGoods(@a_2 DressGoodsRequest request);

    @o(a = "dress-up/user/reset")
    f_2<BaseResponse> requestResetDress(@a_2 ResetDressRequest request);

    /**
     * add, remove and is-praised all take PraiseRequest and differ only by path. praise/get-count
     * takes its own PraiseGetCountRequest.
     */
    @o(a = "praise/add")
    f_2<BaseResponse> requestPraiseAdd(@a_2 PraiseRequest request);

    @o(a = "praise/remove")
    f_2<BaseResponse> requestPraiseRemove(@a_2 PraiseRequest request);

    @o(a = "praise/is-praised")
    f_2<PraiseIsPraiseResponse> requestIsPraise(@a_2 PraiseRequest request);

    @o(a = "praise/get-count")
    f_2<PraiseGetCountResponse> requestPraiseGetCount(@a_2 PraiseGetCountRequest request);

    @o(a = "account/on-off-set")
    f_2<SettingConfigResponse> changeSystemSetting(@a_2 SettingConfigRequest request);

    @o(a = "util/user-city-info")
    f_2<IpAndCityResponse> requestIpAndCity(@a_2 IpAndCityRequest request);

    @o(a = "honor/user/exists-new-honor")
    f_2<HaveNewHonorResponse> checkHaveNewHonor(@a_2 BaseRequest request);

    @o(a = "honor/user/pop")
    f_2<NewHonorMedalResponse> checkNewHonorMedals(@a_2 BaseRequest request);

    /**
     * "honor/user/reset" takes only a BaseRequest and returns a plain BaseResponse. It is separate
     * from "dress-up/user/reset", which takes ResetDressRequest.
     */
    @o(a = "honor/user/reset")
    f_2<BaseResponse> resetHonorMedals(@a_2 BaseRequest request);

    /**
     * SearchSongByPinyinResponse is the reply type here and for getHaveAppointmentSong,
     * searchSongByPinyin, searchSongByTag and searchSongByAppointment. A field added to or removed
     * from that class affects all five.
     */
    @o(a = "song/appointment-ranking")
    f_2<SearchSongByPinyinResponse> getAppointmentSong(@a_2 GetAppointmentSongListRequest request);

    @o(a = "song/get-appointment-song-list")
    f_2<SearchSongByPinyinResponse> getHaveAppointmentSong(@a_2 BaseRequest request);

    @o(a = "favorites/player-list")
    f_2<FavoritesPlayerListResponse> requestFavoritesPlayerList(@a_2 FavoritesPlayerListRequest request);

    @o(a = "favorites/song-mp3-list")
    f_2<MyRadioResponse> requestMyRadio(@a_2 MyRadioRequest request);

    /**
     * This is the only method here with no request parameter, and the only one whose BaseResponse
     * has a type argument (String). Adding a body or changing that type argument changes what
     * every caller of requestToken receives.
     */
    @o(a = "isg/token")
    f_2<BaseResponse<String>> requestToken();

    @o(a = "favorites/remove-song-mp3")
    f_2<BaseResponse> requestFavoritesRemoveSongMp3(@a_2 FavoritesRemoveSongMp3Request request);

    @o(a = "message/list")
    f_2<MessageListResponse> requestMessageList(@a_2 MessageListRequest request);

    @o(a = "message/mark")
    f_2<BaseResponse> markMessageAsRead(@a_2 MarkMessageRequest request);

    @o(a = "message/remove")
    f_2<BaseResponse> deleteMessage(@a_2 DeleteMessageRequest request);


    /**
     * DrawRequest is the body for both the draw call and requestDrawInfo, so a field added for one
     * is also present in the other.
     */
    @o(a = "activity/draw-v7")
    f_2<DrawResponse> requestDraw(@a_2 DrawRequest request);

    @o(a = "user/sign")
    f_2<CheckInResponse> checkIn(@a_2 CheckInRequest request);

    @o(a = "activity/get-draw-info")
    f_2<DrawInfoResponse> requestDrawInfo(@a_2 DrawRequest request);

    @o(a = "integral/user/add")
    f_2<BaseResponse> requestAddIntegral(@a_2 AddIntegralRequest request);

    @o(a = "integral/exchange-v2")
    f_2<BaseResponse> requestExchangeGoods(@a_2 ExchangeGoodsRequest request);


    @o(a = "address/update")
    f_2<BaseResponse> addAddress(@a_2 AddAddressRequest request);

    @o(a = "question-bank/list")
    f_2<GetQuestionResponse> getQuestion(@a_2 GetQuestionRequest request);


    @o(a = "song/top-vod-song-by-label-v4")
    f_2<LabelSongRankingListResponse> requestSongRankingListByLabel(@a_2 LabelSongRankingListRequest request);

    @o(a = "song/get-recommend-song-by-tag")
    f_2<SongListByTagResponse> requestSongListByTag(@a_2 SongListByTagRequest request);

    @o(a = "epg/get-home-list")
    f_2<HomeListResp> requestHomeList(@a_2 HomeListRequest request);

    /**
     * The same "epg/get" path is declared again on getRecommendSinger with a different request and
     * response class. Editing the path here does not change that method, and the two reply classes
     * are read independently.
     */
    @o(a = "epg/get")
    f_2<EpgResponse> requestEpg(@a_2 EpgRequest request);

    @o(a = "program/get-v4")
    f_2<EpgSongListResponse> requestEpgSongList(@a_2 EpgSongListRequest request);


    @o(a = "boss/boss-order-info")
    f_2<GetExpiredDateResponse> requestGetExpiredDate(@a_2 GetExpiredDateRequest request);

    @o(a = "song/get-recommend-song-v5")
    f_2<GuessWhatYouLikeResponse> guessWhatYouLike(@a_2 GuessWhatYouLikeRequest request);

    /**
     * The "program/get-v5" path is declared again on getFreeSong with its own request and response
     * classes. Keep both in mind when moving either one to a newer version suffix.
     */
    @o(a = "program/get-v5")
    f_2<GetRecommendSongResponse> getRecommendSong(@a_2 GetRecommendSongRequest request);

    /**
     * Shares the "epg/get" path with requestEpg; only the request and response classes differ.
     */
    @o(a = "epg/get")
    f_2<GetRecommendSingerResponse> getRecommendSinger(@a_2 GetRecommendSingerRequest request);

    /**
     * Shares the "program/get-v5" path with getRecommendSong; only the request and response
     * classes differ.
     */
    @o(a = "program/get-v5")
    f_2<GetFreeSongResponse> getFreeSong(@a_2 GetFreeSongRequest request);

    @o(a = "songlist/get-songlist-info-v4")
    f_2<SongListDetailResponse> requestSongListDetail(@a_2 SongListDetailRequest request);


    @o(a = "songlist/recommend")
    f_2<SongListRecommendResponse> requestSongListRecommend(@a_2 SongListRecommendRequest request);

    @o(a = "search/pinyin-suggest-v4")
    f_2<SearchSongByPinyinResponse> searchSongByPinyin(@a_2 SearchSongByPinyinRequest request);

    @o(a = "player/list-v3")
    f_2<SearchSingerByPinyinResponse> searchSingerByPinyin(@a_2 SearchPlayerByPinyinRequest request);

    /**
     * Keep the capital V as spelled; every other version suffix in this interface is lower case.
     */
    @o(a = "search/get-tag-song-V2")
    f_2<SearchSongByPinyinResponse> searchSongByTag(@a_2 SearchSongByTagRequest request);

    @o(a = "search/appointment-song")
    f_2<SearchSongByPinyinResponse> searchSongByAppointment(@a_2 SearchSongByAppointmentRequest request);
}
