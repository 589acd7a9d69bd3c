/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each suspend method names one
 * relative path under "api/": reads use GET, and writes or actions use POST. The annotation on
 * each argument decides how it travels, either in the URL or as the request body. The interface
 * holds no state, so every call stands alone and needs only the arguments in its own signature.
 * Paging is not uniform: endpoints take current and size as strings, current and size as Ints,
 * pageNo and pageSize, or pageNum and pageIndex, so each call must be filled as its own parameters
 * say.
 */
package app.api

import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.AllChannels
import com.hb.aldalin.bean.AreasBean
import com.hb.aldalin.bean.Article
import com.hb.aldalin.bean.BaiduResponseBean
import com.hb.aldalin.bean.Banner
import com.hb.aldalin.bean.BaseResponseBean
import com.hb.aldalin.bean.BatchRemoveCalorieBean
import com.hb.aldalin.bean.BatchRemoveProjectBean
import com.hb.aldalin.bean.BucketBean
import com.hb.aldalin.bean.CalorieBean
import com.hb.aldalin.bean.CalorieTotalBean
import com.hb.aldalin.bean.ChannelHabit
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.CoachBean
import com.hb.aldalin.bean.CosSecretBean
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.bean.DiyProjectBean
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.bean.EntranceBean
import com.hb.aldalin.bean.FoodSuggestBean
import com.hb.aldalin.bean.FriendBean
import com.hb.aldalin.bean.HealthReportBean
import com.hb.aldalin.bean.HelpsBean
import com.hb.aldalin.bean.ImMessageBean
import com.hb.aldalin.bean.Location
import com.hb.aldalin.bean.LoginBean
import com.hb.aldalin.bean.LoginUploadBean
import com.hb.aldalin.bean.LogoutBean
import com.hb.aldalin.bean.MealRecordBean
import com.hb.aldalin.bean.MealUploadBean
import com.hb.aldalin.bean.MessageBean
import com.hb.aldalin.bean.MessageLoginBean
import com.hb.aldalin.bean.NetInfoBean
import com.hb.aldalin.bean.OneLoginBean
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.bean.PainBean
import com.hb.aldalin.bean.PainDateRecordListBean
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.bean.ProjectsListBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.SchemeCodeBean
import com.hb.aldalin.bean.ScienceChannelBean
import com.hb.aldalin.bean.ScienceQuestionnaireBean
import com.hb.aldalin.bean.ScienceStageBean
import com.hb.aldalin.bean.ScienceSummaryBean
import com.hb.aldalin.bean.ScienceTasksBean
import com.hb.aldalin.bean.SportBean
import com.hb.aldalin.bean.SportUploadBean
import com.hb.aldalin.bean.StreamBean
import com.hb.aldalin.bean.TemperatureBean
import com.hb.aldalin.bean.TemperatureSummaryBean
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.bean.TxImBean
import com.hb.aldalin.bean.UpdateHardDriveBean
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.bean.VersionBean
import com.hb.aldalin.bean.WeeklySportBean
import com.hb.aldalin.bean.WeightBean
import com.hb.aldalin.bean.WeightFunctionBean
import com.hb.aldalin.bean.WeightInfoBean
import com.hb.aldalin.bean.WeightRankLikeBean
import com.hb.aldalin.bean.WeightRankOutBean
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.bean.XYBean
import com.hb.aldalin.bean.jiguangBean
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.bean.sumVO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend, as the app calls it (RetrofitProvider builds it on SessionStore.ip). Every answer is
 * a BaseResponseBean: code "00000" is success, "A0301" a missing or expired token. Beans go as
 * JSON bodies, scalars as query parameters; a null parameter is left out of the request.
 */
interface ApiService {

    // ---------- login / account ----------
    @POST("api/sendLoginCodeAck")
    suspend fun sendLoginCodeAck(@Query("phone") phone: String): BaseResponseBean<Boolean>

    /**
     * Same shape as sendLoginCodeAck. Although this is a POST, the phone travels as a query
     * parameter in the URL, and no body is sent.
     */
    @POST("api/sendLoginCode")
    suspend fun sendLoginCode(@Query("phone") phone: String): BaseResponseBean<Boolean>

    /**
     * Checks a code for a phone without logging in: the Boolean in data is the verdict. A
     * LoginBean comes only from the three login endpoints below and from refreshLogin.
     */
    @POST("api/validateLoginCode")
    suspend fun validateLoginCode(@Query("phone") phone: String, @Query("code") code: String): BaseResponseBean<Boolean>

    /**
     * Each of the three logins takes its own body type but answers with the same LoginBean, so all
     * three feed the same result handling.
     */
    @POST("api/loginWithSms")
    suspend fun loginWithSms(@Body bean: MessageLoginBean): BaseResponseBean<LoginBean>

    @POST("api/loginWithPhone")
    suspend fun loginWithPhone(@Body bean: OneLoginBean): BaseResponseBean<LoginBean>

    @POST("api/loginWithWechat")
    suspend fun loginWithWechat(@Body bean: WxBean): BaseResponseBean<LoginBean>

    /**
     * Takes both the refresh token and the current access token, and both go into the URL as query
     * parameters. It answers with a LoginBean, the same type the login endpoints return.
     */
    @POST("api/refreshLogin")
    suspend fun refreshLogin(@Query("refreshToken") refreshToken: String, @Query("accessToken") accessToken: String): BaseResponseBean<LoginBean>

    /**
     * Takes a LogoutBean, the same body type that logout takes, so a change to that bean alters
     * what both calls send.
     */
    @POST("api/changePhone")
    suspend fun changePhone(@Body bean: LogoutBean): BaseResponseBean<Boolean>

    @POST("api/changeWechat")
    suspend fun changeWechat(@Body bean: WxBean): BaseResponseBean<Boolean>

    /**
     * Has no parameters, so the call itself carries nothing that names the account or the binding.
     */
    @POST("api/unbindWechat")
    suspend fun unbindWechat(): BaseResponseBean<Boolean>

    /** Cancels the account; data is "true" when done. */
    @POST("api/logout")
    suspend fun logout(@Body bean: LogoutBean): BaseResponseBean<String>

    @POST("api/saveLoginLog")
    suspend fun saveLoginLog(@Body bean: LoginUploadBean): BaseResponseBean<Boolean>

    // ---------- user / profile / doctor / coach ----------
    @GET("api/getUserInfo")
    suspend fun getUserInfo(): BaseResponseBean<UserInfoBean>

    /**
     * The body is a free-form String map rather than a bean, so only the keys the caller puts in
     * the map are sent.
     */
    @POST("api/refreshUserInfo")
    suspend fun refreshUserInfo(@Body info: Map<String, String>): BaseResponseBean<UserInfoBean>

    /**
     * Returns the same WeightInfoBean type as getWeightInfo further down, but from a separate
     * path. saveWeightInfo posts that type back.
     */
    @GET("api/getWeightInfoDetail")
    suspend fun getWeightInfoDetail(): BaseResponseBean<WeightInfoBean>

    @POST("api/saveWeightInfo")
    suspend fun saveWeightInfo(@Body bean: WeightInfoBean): BaseResponseBean<Boolean>

    @GET("api/getUserSign")
    suspend fun getUserSign(): BaseResponseBean<TxImBean>

    /**
     * The body type DoctorBean is shared with saveCoach.
     */
    @POST("api/saveDoctor")
    suspend fun saveDoctor(@Body bean: DoctorBean): BaseResponseBean<Boolean>

    /**
     * Sends no page number, size or keyword, unlike getCoachPage, yet it still answers with a
     * PagesBean.
     */
    @GET("api/getDoctorPage")
    suspend fun getDoctorPage(): BaseResponseBean<PagesBean<DoctorBean>>

    /**
     * Posts a DoctorBean, while getCoachPage reads coaches back as CoachBean, so the two types
     * must stay compatible for saved fields to round-trip.
     */
    @POST("api/saveCoach")
    suspend fun saveCoach(@Body bean: DoctorBean): BaseResponseBean<Boolean>

    @GET("api/getCoachPage")
    suspend fun getCoachPage(@Query("keyword") keyword: String): BaseResponseBean<PagesBean<CoachBean>>

    /**
     * The id is an Int here, whereas removeUsedDevice and removeUserScheme take a String id.
     */
    @POST("api/removeCoach")
    suspend fun removeCoach(@Query("id") id: Int): BaseResponseBean<Boolean>

    // ---------- home content ----------
    @GET("api/getBanners")
    suspend fun getBanners(@Query("type") type: String): BaseResponseBean<List<Banner>>

    /**
     * The two category filters are nullable, and a null drops that filter from the URL. For
     * example, (1, 10, 3, null) asks for api/getChannelArticles?pageNo=1&pageSize=10&categoryId=3.
     */
    @GET("api/getChannelArticles")
    suspend fun getChannelArticles(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("categoryId") categoryId: Int?,
        @Query("subCategoryId") subCategoryId: Int?
    ): BaseResponseBean<PagesBean<Article>>

    /**
     * The login flag is written into the URL as the text true or false.
     */
    @GET("api/getArticle")
    suspend fun getArticle(@Query("id") id: Int, @Query("login") login: Boolean): BaseResponseBean<Article>

    @POST("api/countArticleRead")
    suspend fun countArticleRead(@Query("id") id: Int): BaseResponseBean<Boolean>

    /**
     * Counts a video read by an Int id, the same way countArticleRead counts an article read.
     */
    @POST("api/countVideoRead")
    suspend fun countVideoRead(@Query("id") id: Int): BaseResponseBean<Boolean>

    @GET("api/getChannelHabit")
    suspend fun getChannelHabit(): BaseResponseBean<AllChannels>

    /**
     * Sends a ChannelHabit, while getChannelHabit answers with AllChannels, so reading and writing
     * use different types.
     */
    @POST("api/refreshChannelHabit")
    suspend fun refreshChannelHabit(@Body habit: ChannelHabit): BaseResponseBean<Boolean>

    @GET("api/getLiveStreams")
    suspend fun getLiveStreams(@Query("status") status: String): BaseResponseBean<List<StreamBean>>

    // ---------- science projects ----------
    @GET("api/getSelfScienceChannels")
    suspend fun getSelfScienceChannels(): BaseResponseBean<List<ScienceChannelBean>>

    /**
     * Posts the whole channel list as an array body and gets back a list of the same bean type.
     */
    @POST("api/refreshScienceChannels")
    suspend fun refreshScienceChannels(@Body channels: List<ScienceChannelBean>): BaseResponseBean<List<ScienceChannelBean>>

    @GET("api/getScienceProjectSummary")
    suspend fun getScienceProjectSummary(@Query("projectId") projectId: Int): BaseResponseBean<ScienceSummaryBean>

    /**
     * Like the other Schedule and Dates calls here, this answers with plain strings rather than
     * beans.
     */
    @GET("api/getScienceSchedule")
    suspend fun getScienceSchedule(@Query("projectId") projectId: Int): BaseResponseBean<List<String>>

    @GET("api/getScienceStages")
    suspend fun getScienceStages(@Query("projectId") projectId: Int): BaseResponseBean<List<ScienceStageBean>>

    /**
     * The date is a String passed through unchanged, so its format must match whatever the server
     * parses.
     */
    @GET("api/getScienceTasks")
    suspend fun getScienceTasks(@Query("projectId") projectId: Int, @Query("date") date: String): BaseResponseBean<ScienceTasksBean>

    /**
     * All three filters are non-null Ints, so each one is always present in the URL.
     */
    @GET("api/getScienceQuestionnaires")
    suspend fun getScienceQuestionnaires(
        @Query("projectId") projectId: Int,
        @Query("stageId") stageId: Int,
        @Query("mode") mode: Int
    ): BaseResponseBean<List<ScienceQuestionnaireBean>>

    @GET("api/getRecentFillQuestions")
    suspend fun getRecentFillQuestions(@Query("projectId") projectId: Int, @Query("count") count: Int): BaseResponseBean<List<com.hb.aldalin.bean.FillBean>>

    /**
     * projectId is nullable: null sends api/getTaskReports with no query at all.
     */
    @GET("api/getTaskReports")
    suspend fun getTaskReports(@Query("projectId") projectId: Int?): BaseResponseBean<List<HealthReportBean>>

    // ---------- devices ----------
    @GET("api/getDevices")
    suspend fun getDevices(): BaseResponseBean<List<DeviceBean>>

    @GET("api/getUsedDevices")
    suspend fun getUsedDevices(): BaseResponseBean<List<DeviceBean>>

    /**
     * Answers with a DeviceBean rather than a Boolean, so the caller receives the device as the
     * server stores it.
     */
    @POST("api/saveUsedDevice")
    suspend fun saveUsedDevice(@Body bean: DeviceBean): BaseResponseBean<DeviceBean>

    /**
     * Takes the id as a String, unlike removeCoach and deleteWeight, which take an Int.
     */
    @POST("api/removeUsedDevice")
    suspend fun removeUsedDevice(@Query("id") id: String): BaseResponseBean<Boolean>

    @GET("api/getDeviceSpecification")
    suspend fun getDeviceSpecification(@Query("deviceId") deviceId: Int): BaseResponseBean<List<HelpsBean>>

    /** One summary per used device; type narrows to one device type. */
    @GET("api/getDeviceSummary")
    suspend fun getDeviceSummary(@Query("type") type: Int? = null): BaseResponseBean<List<summarys>>

    /**
     * Sends the device index and the current version string, and answers with an
     * UpdateHardDriveBean.
     */
    @GET("api/getLatestHardwareVersion")
    suspend fun getLatestHardwareVersion(@Query("deviceIndex") deviceIndex: Int, @Query("version") version: String): BaseResponseBean<UpdateHardDriveBean>

    // ---------- schemes ----------
    @GET("api/getScheme")
    suspend fun getScheme(@Query("id") id: Int): BaseResponseBean<NetInfoBean>

    @GET("api/getSchemeEvaluation")
    suspend fun getSchemeEvaluation(@Query("deviceId") deviceId: Int): BaseResponseBean<List<NetInfoBean>>

    @GET("api/getProjectLibraryWithDefaults")
    suspend fun getProjectLibraryWithDefaults(@Query("userId") userId: Int): BaseResponseBean<List<ProjectsListBean>>

    /**
     * deviceId is a String here, while checkScheme and getSchemeEvaluation take it as an Int.
     */
    @GET("api/getOwnSchemes")
    suspend fun getOwnSchemes(@Query("deviceId") deviceId: String): BaseResponseBean<List<ProjectsBean>>

    @GET("api/checkScheme")
    suspend fun checkScheme(@Query("deviceId") deviceId: Int): BaseResponseBean<List<ProjectsBean>>

    /**
     * Shares its name with the no-argument overload below, which goes to a different path. Kotlin
     * picks the overload by its arguments, so dropping schemeId silently switches the call to
     * checkSchemeUsableRecords.
     */
    @GET("api/checkSchemeUsable")
    suspend fun checkSchemeUsable(@Query("schemeId") schemeId: Int): BaseResponseBean<Boolean>

    /** The evaluation summaries of the used devices. */
    @GET("api/checkSchemeUsableRecords")
    suspend fun checkSchemeUsable(): BaseResponseBean<List<summarys>>

    /**
     * The body is a bare JSON array of scheme ids, not a bean.
     */
    @POST("api/updateProjects")
    suspend fun updateProjects(@Body schemeIds: List<Int>): BaseResponseBean<Boolean>

    @POST("api/removeUserScheme")
    suspend fun removeUserScheme(@Query("id") id: String): BaseResponseBean<Boolean>

    /**
     * Removes several schemes through one body bean, whereas removeUserScheme removes one by its
     * String id.
     */
    @POST("api/removeSchemes")
    suspend fun removeSchemes(@Body bean: BatchRemoveProjectBean): BaseResponseBean<Boolean>

    /**
     * Although this is a lookup, it is a POST with a SchemeCodeBean body. It answers with a list,
     * so one code can yield several schemes.
     */
    @POST("api/getSchemeByCode")
    suspend fun getSchemeByCode(@Body bean: SchemeCodeBean): BaseResponseBean<List<ProjectsBean>>

    /**
     * Takes the same SchemeCodeBean body as getSchemeByCode.
     */
    @POST("api/buildSchemeTimes")
    suspend fun buildSchemeTimes(@Body bean: SchemeCodeBean): BaseResponseBean<Boolean>

    @GET("api/getPersonalSchemes")
    suspend fun getPersonalSchemes(): BaseResponseBean<List<DiyProjectBean>>

    @POST("api/buildPersonalScheme")
    suspend fun buildPersonalScheme(@Body bean: DiyProjectBean): BaseResponseBean<Boolean>

    /**
     * Takes an Int id, while removeUserScheme takes a String.
     */
    @POST("api/removePersonalScheme")
    suspend fun removePersonalScheme(@Query("id") id: Int): BaseResponseBean<Boolean>

    // ---------- check / evaluation / train / sport-action records ----------
    @POST("api/saveCheckRecord")
    suspend fun saveCheckRecord(@Body bean: CheckBean): BaseResponseBean<CheckBean>

    /**
     * Reads one record by its Int id. saveCheckRecord answers with the same CheckBean type.
     */
    @GET("api/getCheckRecord")
    suspend fun getCheckRecord(@Query("id") id: Int): BaseResponseBean<CheckBean>

    /**
     * All five parameters are nullable, and each null is dropped. Current and size travel as
     * strings: ("1", "20", null, 2, null) sends current=1&size=20&type=2.
     */
    @GET("api/getCheckRecordPage")
    suspend fun getCheckRecordPage(
        @Query("current") current: String?,
        @Query("size") size: String?,
        @Query("date") date: String?,
        @Query("type") type: Int?,
        @Query("deviceId") deviceId: Int?
    ): BaseResponseBean<PagesBean<RecordsList>>

    @GET("api/getCheckSchedule")
    suspend fun getCheckSchedule(@Query("type") type: Int?, @Query("deviceId") deviceId: Int?): BaseResponseBean<List<String>>

    /**
     * Takes the same type and deviceId filters as getCheckSchedule, plus a date, and answers with
     * a single sumVO.
     */
    @GET("api/getCheckSummary")
    suspend fun getCheckSummary(@Query("type") type: Int?, @Query("date") date: String?, @Query("deviceId") deviceId: Int?): BaseResponseBean<sumVO>

    /**
     * Answers with an Int rather than the saved bean. saveTrainRecord does the same, while
     * saveCheckRecord returns a CheckBean.
     */
    @POST("api/saveEvaluationRecord")
    suspend fun saveEvaluationRecord(@Body bean: AccessRecordDetailBean): BaseResponseBean<Int>

    /**
     * Has the same five nullable parameters and the same result type as getCheckRecordPage, but
     * uses a different path.
     */
    @GET("api/getEvaluationRecordPage")
    suspend fun getEvaluationRecordPage(
        @Query("current") current: String?,
        @Query("size") size: String?,
        @Query("date") date: String?,
        @Query("type") type: Int?,
        @Query("deviceId") deviceId: Int?
    ): BaseResponseBean<PagesBean<RecordsList>>

    @GET("api/getEvaluationSchedule")
    suspend fun getEvaluationSchedule(@Query("type") type: Int?, @Query("deviceId") deviceId: Int?): BaseResponseBean<List<String>>

    @GET("api/getEvaluationSummary")
    suspend fun getEvaluationSummary(@Query("type") type: Int?, @Query("date") date: String?, @Query("deviceId") deviceId: Int?): BaseResponseBean<sumVO>

    @POST("api/saveTrainRecord")
    suspend fun saveTrainRecord(@Body bean: TrainRecordDetailBean): BaseResponseBean<Int>

    @GET("api/getTrainRecord")
    suspend fun getTrainRecord(@Query("id") id: Int): BaseResponseBean<TrainRecordDetailBean>

    /**
     * The Kotlin parameter is named page but is sent as current. The four filters default to null,
     * so a call that passes only page and size sends just those two.
     */
    @GET("api/getAllTrainRecord")
    suspend fun getAllTrainRecord(
        @Query("current") page: String?,
        @Query("size") size: String?,
        @Query("date") date: String? = null,
        @Query("type") type: Int? = null,
        @Query("deviceId") deviceId: Int? = null,
        @Query("projectId") projectId: Int? = null
    ): BaseResponseBean<PagesBean<RecordsList>>

    @GET("api/getTrainSchedule")
    suspend fun getTrainSchedule(@Query("type") type: Int?, @Query("deviceId") deviceId: Int?): BaseResponseBean<List<String>>

    @GET("api/getTrainSummary")
    suspend fun getTrainSummary(@Query("type") type: Int?, @Query("date") date: String?, @Query("deviceId") deviceId: Int?): BaseResponseBean<sumVO>

    /**
     * Takes no date: only type and the current and size paging go into the URL, and a null in any
     * of them is dropped.
     */
    @GET("api/getActionRecordsByDate")
    suspend fun getActionRecordsByDate(
        @Query("type") type: Int?,
        @Query("current") current: String?,
        @Query("size") size: String?
    ): BaseResponseBean<PagesBean<RecordsList>>

    @GET("api/getActionRecordDates")
    suspend fun getActionRecordDates(@Query("type") type: Int?): BaseResponseBean<List<String>>

    /**
     * Unlike the check, evaluation and train summaries, this takes no deviceId.
     */
    @GET("api/getActionRecordSummary")
    suspend fun getActionRecordSummary(@Query("type") type: Int?, @Query("date") date: String?): BaseResponseBean<sumVO>

    // ---------- cloud storage (COS) ----------
    @GET("api/getCosToken")
    suspend fun getCosToken(): BaseResponseBean<CosSecretBean>

    /**
     * Takes no arguments, like getCosToken; the two results come from separate requests.
     */
    @GET("api/getCosBucket")
    suspend fun getCosBucket(): BaseResponseBean<BucketBean>

    // ---------- pain atlas ----------
    @GET("api/getPainAtlasSites")
    suspend fun getPainAtlasSites(): BaseResponseBean<List<PainBean>>

    /**
     * deviceTypeId is required here but optional in getPainRecordPage.
     */
    @GET("api/getPainAtlasDates")
    suspend fun getPainAtlasDates(@Query("deviceTypeId") deviceTypeId: Int): BaseResponseBean<List<String>>

    /**
     * Answers with the saved PainRecordBean rather than a Boolean.
     */
    @POST("api/savePainRecord")
    suspend fun savePainRecord(@Body bean: PainRecordBean): BaseResponseBean<PainRecordBean>

    /**
     * current and size are Ints here, not the strings used by the other record pages. The date and
     * deviceTypeId filters default to null and are then left out.
     */
    @GET("api/getPainRecordPage")
    suspend fun getPainRecordPage(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("date") date: String? = null,
        @Query("deviceTypeId") deviceTypeId: Int? = null
    ): BaseResponseBean<PagesBean<PainDateRecordListBean>>

    // ---------- weight / temperature / reports / rank ----------
    @GET("api/getWeightInfo")
    suspend fun getWeightInfo(): BaseResponseBean<WeightInfoBean>

    @POST("api/saveWeight")
    suspend fun saveWeight(@Body bean: WeightBean): BaseResponseBean<Boolean>

    /**
     * The id goes into the URL as a query parameter even though this is a POST, and
     * deleteTemperature does the same.
     */
    @POST("api/deleteWeight")
    suspend fun deleteWeight(@Query("id") id: Int): BaseResponseBean<Boolean>

    /** pageNum is the page, pageIndex its size. */
    @GET("api/getWeightPage")
    suspend fun getWeightPage(@Query("pageNum") pageNum: Int, @Query("pageIndex") pageIndex: Int): BaseResponseBean<PagesBean<WeightBean>>

    /** pageIndex is the page, count the points on it. */
    @GET("api/getWeightCurve")
    suspend fun getWeightCurve(@Query("pageNum") pageNum: Int, @Query("pageIndex") pageIndex: Int, @Query("count") count: Int): BaseResponseBean<PagesBean<XYBean>>

    @POST("api/saveTemperature")
    suspend fun saveTemperature(@Body bean: TemperatureBean): BaseResponseBean<Boolean>

    @POST("api/deleteTemperature")
    suspend fun deleteTemperature(@Query("id") id: Int): BaseResponseBean<Boolean>

    /** pageNum is the page, pageIndex its size. */
    @GET("api/getTemperaturePage")
    suspend fun getTemperaturePage(@Query("pageNum") pageNum: Int, @Query("pageIndex") pageIndex: Int): BaseResponseBean<PagesBean<TemperatureBean>>

    /** pageIndex is the page, count the points on it. */
    @GET("api/getTemperatureCurve")
    suspend fun getTemperatureCurve(@Query("pageNum") pageNum: Int, @Query("pageIndex") pageIndex: Int, @Query("count") count: Int): BaseResponseBean<PagesBean<XYBean>>

    /**
     * Takes no arguments; getTemperaturePage and getTemperatureCurve page through the same data.
     */
    @GET("api/getTemperatureSummary")
    suspend fun getTemperatureSummary(): BaseResponseBean<TemperatureSummaryBean>

    /**
     * Answers with the same FillBean list type as getRecentFillQuestions, but takes no project or
     * count.
     */
    @GET("api/getChartData")
    suspend fun getChartData(): BaseResponseBean<List<com.hb.aldalin.bean.FillBean>>

    /**
     * Returns the same HealthReportBean type as getTaskReports, without a project filter.
     */
    @GET("api/getNormalHealthReports")
    suspend fun getNormalHealthReports(): BaseResponseBean<List<HealthReportBean>>

    /** The address of the temperature advice page. */
    @GET("api/getReportWritePath")
    suspend fun getReportWritePath(): BaseResponseBean<String>

    /** The address of the weight advice page. */
    @GET("api/getReportWarning")
    suspend fun getReportWarning(): BaseResponseBean<String>

    @GET("api/getWeightFunction")
    suspend fun getWeightFunction(): BaseResponseBean<WeightFunctionBean>

    /**
     * projectId is nullable, so null sends only rankType.
     */
    @GET("api/getWeightRank")
    suspend fun getWeightRank(@Query("rankType") rankType: Int, @Query("projectId") projectId: Int?): BaseResponseBean<WeightRankOutBean>

    @POST("api/saveWeightRankLike")
    suspend fun saveWeightRankLike(@Body bean: WeightRankLikeBean): BaseResponseBean<Boolean>

    /**
     * Adding a like posts a whole WeightRankLikeBean, but removing one needs only the rankLikeId.
     */
    @POST("api/removeWeightRankLike")
    suspend fun removeWeightRankLike(@Query("rankLikeId") rankLikeId: Int): BaseResponseBean<Boolean>

    // ---------- diet / food ----------
    @GET("api/getDietPlan")
    suspend fun getDietPlan(): BaseResponseBean<List<FoodSuggestBean>>

    /**
     * Sends the key without a page, while getFoodsList and getDishesList also take current.
     */
    @GET("api/getCommonList")
    suspend fun getCommonList(@Query("key") key: String): BaseResponseBean<PagesBean<CalorieBean>>

    @GET("api/getFoodsList")
    suspend fun getFoodsList(@Query("key") key: String, @Query("current") current: Int): BaseResponseBean<PagesBean<CalorieBean>>

    @GET("api/getDishesList")
    suspend fun getDishesList(@Query("key") key: String, @Query("current") current: Int): BaseResponseBean<PagesBean<CalorieBean>>

    @GET("api/getFavoriteList")
    suspend fun getFavoriteList(@Query("key") key: String): BaseResponseBean<PagesBean<CalorieBean>>

    @GET("api/getFood")
    suspend fun getFood(@Query("id") id: Int): BaseResponseBean<CalorieBean>

    /**
     * Both getFood and getDish answer with a CalorieBean, so one type serves foods and dishes.
     */
    @GET("api/getDish")
    suspend fun getDish(@Query("id") id: Int): BaseResponseBean<CalorieBean>

    /**
     * Adding favourites uses BatchRemoveCalorieBean, the same body type as removeFavoriteDiets,
     * removeDietRecords and removeSportRecords.
     */
    @POST("api/saveFavoriteDiets")
    suspend fun saveFavoriteDiets(@Body bean: BatchRemoveCalorieBean): BaseResponseBean<Boolean>

    @POST("api/removeFavoriteDiets")
    suspend fun removeFavoriteDiets(@Body bean: BatchRemoveCalorieBean): BaseResponseBean<Boolean>

    /**
     * Uses its own MealUploadBean body, unlike the batch removals, which use
     * BatchRemoveCalorieBean.
     */
    @POST("api/saveMealRecords")
    suspend fun saveMealRecords(@Body bean: MealUploadBean): BaseResponseBean<Boolean>

    @POST("api/removeDietRecords")
    suspend fun removeDietRecords(@Body bean: BatchRemoveCalorieBean): BaseResponseBean<Boolean>

    /**
     * The result type is OutMealRecordBean, written by its full package name.
     */
    @GET("api/getDietRecords")
    suspend fun getDietRecords(@Query("date") date: String): BaseResponseBean<List<com.hb.aldalin.bean.OutMealRecordBean>>

    /** One total per recorded day from the first date to the last. */
    @GET("api/getDietSchedule")
    suspend fun getDietSchedule(@Query("dates") dates: List<String>): BaseResponseBean<List<CalorieTotalBean>>

    // ---------- sport ----------
    @GET("api/getSportList")
    suspend fun getSportList(@Query("key") key: String): BaseResponseBean<List<com.hb.aldalin.bean.SportListBean>>

    @GET("api/getSport")
    suspend fun getSport(@Query("id") id: Int): BaseResponseBean<SportBean>

    /**
     * The body is a String-to-Int map, the same type removeSportFavorites takes, so the keys are
     * set by the caller.
     */
    @POST("api/saveSportFavorites")
    suspend fun saveSportFavorites(@Body bean: Map<String, Int>): BaseResponseBean<Boolean>

    @POST("api/removeSportFavorites")
    suspend fun removeSportFavorites(@Body bean: Map<String, Int>): BaseResponseBean<Boolean>

    @POST("api/saveSportRecords")
    suspend fun saveSportRecords(@Body bean: SportUploadBean): BaseResponseBean<Boolean>

    @POST("api/removeSportRecords")
    suspend fun removeSportRecords(@Body bean: BatchRemoveCalorieBean): BaseResponseBean<Boolean>

    /**
     * Takes only a start date as a String, and answers with a list of SportRecordBean.
     */
    @GET("api/getSportRecords")
    suspend fun getSportRecords(@Query("startDate") startDate: String): BaseResponseBean<List<com.hb.aldalin.bean.SportRecordBean>>

    @GET("api/getWeeklySportStat")
    suspend fun getWeeklySportStat(@Query("startDate") startDate: String): BaseResponseBean<WeeklySportBean>

    /**
     * The year is sent as a String, and the result is a list with the same bean type as
     * getWeeklySportStat.
     */
    @GET("api/getWeeklySportList")
    suspend fun getWeeklySportList(@Query("year") year: String): BaseResponseBean<List<WeeklySportBean>>

    // ---------- messages / push / friends ----------
    @GET("api/getMessageEntrances")
    suspend fun getMessageEntrances(): BaseResponseBean<List<EntranceBean>>

    /**
     * All three parameters are non-null Strings, so current, size and type are always sent.
     */
    @GET("api/getUserNotifications")
    suspend fun getUserNotifications(
        @Query("current") current: String,
        @Query("size") size: String,
        @Query("type") type: String
    ): BaseResponseBean<PagesBean<MessageBean>>

    /**
     * Marks one message by its Int id, while markAllMessagesRead takes no arguments.
     */
    @POST("api/markMessageRead")
    suspend fun markMessageRead(@Query("id") id: Int): BaseResponseBean<Boolean>

    /** Marks the message entrances as seen now. */
    @POST("api/updateTime")
    suspend fun updateTime(): BaseResponseBean<Boolean>

    /**
     * Posts a jiguangBean as the body and answers only with a Boolean.
     */
    @POST("api/saveJpushInfo")
    suspend fun saveJpushInfo(@Body bean: jiguangBean): BaseResponseBean<Boolean>

    @GET("api/getFriendList")
    suspend fun getFriendList(): BaseResponseBean<List<FriendBean>>

    /**
     * All five parameters are required. The timestamp is a Long and goes into the URL with the two
     * account ids and the paging.
     */
    @GET("api/getChatMessages")
    suspend fun getChatMessages(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("accountId") accountId: Int,
        @Query("friendAccountId") friendAccountId: Int,
        @Query("timestamp") timestamp: Long
    ): BaseResponseBean<PagesBean<ImMessageBean>>

    @POST("api/markAllMessagesRead")
    suspend fun markAllMessagesRead(): BaseResponseBean<Boolean>

    // ---------- version / areas ----------
    @GET("api/getLatestVersion")
    suspend fun getLatestVersion(
        @Query("type") type: Int,
        @Query("version") version: String,
        @Query("build") build: Int,
        @Query("client") client: Int
    ): BaseResponseBean<VersionBean>

    /**
     * Takes no arguments and returns the whole area list in one response.
     */
    @GET("api/getAreas")
    suspend fun getAreas(): BaseResponseBean<List<AreasBean>>

    /** Reverse geocoding of "latitude, longitude"; status "0" is success. */
    @GET("api/getCorrectAreasWithDefaults")
    suspend fun getCorrectAreasWithDefaults(@Query("location") location: String): BaiduResponseBean<Location>
}
