/*
 * Declares the Retrofit service the app uses to reach its backend. Each method maps to one HTTP
 * endpoint and returns a Deferred that wraps a ResponseResult, whose payload type is the bean the
 * response is parsed into. Callers get an implementation from a Retrofit instance, call a method
 * to obtain the Deferred, and await it inside a coroutine; Retrofit needs a call adapter that
 * produces Deferred for these return types to be accepted. Requests take four shapes: query-string
 * GETs, form-encoded POSTs built from @Field or @FieldMap, POSTs carrying a caller-built
 * RequestBody, and multipart uploads. A few methods take their path at call time through @Url, so
 * one signature can serve several endpoints.
 */
package app.network

import com.calvirex.module_base.bean.AddtionDetailInfoBean
import com.calvirex.module_base.bean.ArrivalNoticeDetailBean
import com.calvirex.module_base.bean.ArrivalNoticeListBean
import com.calvirex.module_base.bean.ArrivalRecordListBean
import com.calvirex.module_base.bean.AuthenticationBean
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.ContractPaymentDetail
import com.calvirex.module_base.bean.ContractPaymentListBean
import com.calvirex.module_base.bean.CustomerInfoBean
import com.calvirex.module_base.bean.DailyListInfoBean
import com.calvirex.module_base.bean.DeptTreeBean
import com.calvirex.module_base.bean.DeviceClassBean
import com.calvirex.module_base.bean.DrawingDetailBean
import com.calvirex.module_base.bean.HomePageInfoBean
import com.calvirex.module_base.bean.InfomationBean
import com.calvirex.module_base.bean.LinkManBean
import com.calvirex.module_base.bean.ListRecordBean
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_base.bean.LogisticsDetailBean
import com.calvirex.module_base.bean.LogsticListBean
import com.calvirex.module_base.bean.MaterialInfoBean
import com.calvirex.module_base.bean.MessageListBean
import com.calvirex.module_base.bean.MilepostDetailInfoBean
import com.calvirex.module_base.bean.ModelDetailInfoBean
import com.calvirex.module_base.bean.ModelInfoBean
import com.calvirex.module_base.bean.ModelStatusInfoBean
import com.calvirex.module_base.bean.ModifyPayDetailBean
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_base.bean.OrderRecordInfoBean
import com.calvirex.module_base.bean.OutsourceGroupBean
import com.calvirex.module_base.bean.PriceDetailInfoBean
import com.calvirex.module_base.bean.ProcessRecordBean
import com.calvirex.module_base.bean.ProgressPaymentDetailBean
import com.calvirex.module_base.bean.ProjectDetailInfoBean
import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_base.bean.PurchaseSelectModelBean
import com.calvirex.module_base.bean.ResponseResult
import com.calvirex.module_base.bean.RushingListBean
import com.calvirex.module_base.bean.SendOrderDetailInfoBean
import com.calvirex.module_base.bean.SurveyListBean
import com.calvirex.module_base.bean.SurveyTemplateDetailBean
import com.calvirex.module_base.bean.TaskStandardsInfoBean
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_base.bean.TeampersonListBean
import com.calvirex.module_base.bean.UploadFileBean

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface AppApi {

    /**
     * Both newPwd and newPwdRep are sent as given, and nothing here compares them. isCheckCode
     * goes out as the decimal text of the Int, for example 1 becomes isCheckCode=1.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    fun registerUser(@Field("phone") phone: String,
                     @Field("checkCode") checkCode: String,
                     @Field("isCheckCode") isCheckCode: Int,
                     @Field("newPwd") newPwd: String,
                     @Field("newPwdRep") newPwdRep: String): Deferred<ResponseResult<String>>

    /**
     * The payload is a LoginInfoBean. systemType is an Int, while systemNo and deviceNo are
     * strings, and all five go into the form body in the declared order.
     */
    @FormUrlEncoded
    @POST("api/user/android/login")
    fun loginAndroid(@Field("phone") phone: String,
                     @Field("loginPwd") loginPwd: String,
                     @Field("systemType") systemType: Int,
                     @Field("systemNo") systemNo: String,
                     @Field("deviceNo") deviceNo: String
    ): Deferred<ResponseResult<LoginInfoBean>>

    /**
     * This call has no body parameter, so it is not form-encoded, and Retrofit still sends the
     * POST with an empty request body.
     */
    @POST("api/user/logout")
    fun logout(): Deferred<ResponseResult<String>>

    /**
     * The old password and the new password, given twice, travel as three plain form fields.
     */
    @FormUrlEncoded
    @POST("api/user/modifyPwd")
    fun modifyPassword(@Field("oldPwd") oldPwd: String,
                       @Field("newPwd") newPwd: String,
                       @Field("newPwdRep") newPwdRep: String): Deferred<ResponseResult<String>>

    /**
     * The URL comes only from the annotation string, whose path is checkPlantFormPhone. Renaming
     * the Kotlin method leaves the request unchanged, but editing that string changes the
     * endpoint.
     */
    @FormUrlEncoded
    @POST("api/user/checkPlantFormPhone")
    fun checkPlatformPhone(@Field("phone") phone: String): Deferred<ResponseResult<String>>

    /**
     * Each map entry becomes one form field, named by its key. A null key or value makes Retrofit
     * throw IllegalArgumentException while it builds the request. An empty map sends an empty form
     * body.
     */
    @FormUrlEncoded
    @POST("api/user/forgetPwd")
    fun forgetPassword(@FieldMap fields: Map<String, String>
    ): Deferred<ResponseResult<String>>

    /**
     * mold is passed through unchanged as a string field next to phone.
     */
    @FormUrlEncoded
    @POST("api/message/sendSmsCode")
    fun sendSmsCode(@Field("phone") phone: String,
                    @Field("mold") mold: String
    ): Deferred<ResponseResult<String>>

    @Multipart
    @POST("api/user/uploadPortrait")
    fun uploadPortrait(@Part file: MultipartBody.Part
    ): Deferred<ResponseResult<String>>

    /**
     * This call sends only the new password pair, with no old password, unlike modifyPassword.
     */
    @FormUrlEncoded
    @POST("api/user/modifyInitPwd")
    fun modifyInitialPassword(@Field("newPwd") newPwd: String,
                              @Field("newPwdRep") newPwdRep: String
    ): Deferred<ResponseResult<String>>

    /**
     * This GET has no parameters, so the result depends only on what the shared HTTP client
     * attaches to the request.
     */
    @GET("api/user/getHomePageInfo")
    fun getHomePageInfo(): Deferred<ResponseResult<HomePageInfoBean>>

    @GET("api/authentication/detail")
    fun getAuthenticationDetail(): Deferred<ResponseResult<AuthenticationBean>>

    /**
     * cardIndex is sent as the decimal text of the Int.
     */
    @FormUrlEncoded
    @POST("api/user/updateBusinessCardStyle")
    fun updateBusinessCardStyle(@Field("cardIndex") cardIndex: Int
    ): Deferred<ResponseResult<String>>

    /**
     * A null customerType leaves that parameter out of the URL, so only pagaFlag remains. For
     * example, listCompanies(null, 1) requests api/appCustomer/list?pagaFlag=1.
     */
    @GET("api/appCustomer/list")
    fun listCompanies(@Query("customerType") customerType: Int?,
                      @Query("pagaFlag") pagaFlag: Int
    ): Deferred<ResponseResult<ArrayList<CompanyInfoBean>>>

    /**
     * This call hits the same endpoint as listCompanies and adds keyWord between the other two
     * parameters. An empty keyword still appears in the URL as keyWord= rather than being omitted.
     */
    @GET("api/appCustomer/list")
    fun listCompaniesByKeyword(@Query("customerType") customerType: Int?,
                               @Query("keyWord") keyWord: String,
                               @Query("pagaFlag") pagaFlag: Int
    ): Deferred<ResponseResult<ArrayList<CompanyInfoBean>>>

    /**
     * This call uses the same endpoint and query as getCustomerDetail, but the payload is parsed
     * into CompanyInfoBean here and into CustomerInfoBean there.
     */
    @GET("api/appCustomer/detail")
    fun getCompanyDetail(@Query("customerId") customerId: String
    ): Deferred<ResponseResult<CompanyInfoBean>>

    @GET("api/appCustomer/detail")
    fun getCustomerDetail(@Query("customerId") customerId: String
    ): Deferred<ResponseResult<CustomerInfoBean>>

    /**
     * The result is the list of LinkManBean for one customerId.
     */
    @GET("api/appCustomer/linkManlist")
    fun listLinkMen(@Query("customerId") customerId: String): Deferred<ResponseResult<ArrayList<LinkManBean>>>

    /**
     * customerIds is a single form field, so any set of ids must already be joined into one string
     * before the call.
     */
    @FormUrlEncoded
    @POST("api/appCustomer/transfer")
    fun transferCustomers(@Field("belongUser") belongUser: String,
                          @Field("customerIds") customerIds: String
    ): Deferred<ResponseResult<String>>

    /**
     * All five parameters are non-null and always sent. Empty strings appear as key= in the query,
     * and the keys follow the declared order.
     */
    @GET("api/user/selectList")
    fun listTeammates(@Query("keyWord") keyWord: String,
                      @Query("roleName") roleName: String,
                      @Query("menuCode") menuCode: String,
                      @Query("pagaFlag") pagaFlag: Int,
                      @Query("deptId") deptId: String
    ): Deferred<ResponseResult<ArrayList<TeammateInfoBean>>>

    @GET
    fun getDynamicList(@Url url: String,
                       @QueryMap fields: HashMap<String, Any>
    ): Deferred<ResponseResult<ArrayList<OrderListBean>>>

    /**
     * This works like getDynamicList, with caller-chosen path and query, but the list items are
     * parsed as RushingListBean.
     */
    @GET
    fun getDynamicRushingList(@Url url: String,
                              @QueryMap fields: HashMap<String, Any>
    ): Deferred<ResponseResult<ArrayList<RushingListBean>>>

    /**
     * This sends exactly the same request as listDeviceClassOptions, and both parse into a list of
     * DeviceClassBean.
     */
    @GET("api/deviceClass/selectList")
    fun listDeviceClasses(): Deferred<ResponseResult<ArrayList<DeviceClassBean>>>

    @GET("api/deviceClass/selectList")
    fun listDeviceClassOptions(): Deferred<ResponseResult<ArrayList<DeviceClassBean>>>

    /**
     * listType is the only filter and is sent as an Int.
     */
    @GET("api/appCustomer/contractPaymentList")
    fun listContractPayments(@Query("listType") listType: Int
    ): Deferred<ResponseResult<ArrayList<ContractPaymentListBean>>>

    /**
     * The audit is keyed by customerId, not by a payment id. auditStatus is sent as the Int's
     * text, and auditRemark is always present, even when empty.
     */
    @FormUrlEncoded
    @POST("api/appCustomer/contractPaymentAudit")
    fun auditContractPayment(@Field("customerId") customerId: String,
                             @Field("auditStatus") auditStatus: Int,
                             @Field("auditRemark") auditRemark: String
    ): Deferred<ResponseResult<String>>

    /**
     * The single query key is customerContractPaymentId.
     */
    @GET("api/appCustomer/contractPaymentDetail")
    fun getContractPaymentDetail(@Query("customerContractPaymentId") customerContractPaymentId: String
    ): Deferred<ResponseResult<ContractPaymentDetail>>

    /**
     * The RequestBody is sent unchanged. Its content type and bytes come from how the caller built
     * it, not from a converter.
     */
    @POST("api/appCustomer/contractRepaymentApply")
    fun applyContractRepayment(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    /**
     * This pages by pageNumber plus pagaFlag, with no pageSize, unlike listMessages.
     */
    @GET("api/information/appList")
    fun listInformation(@Query("pageNumber") pageNumber: Int,
                        @Query("pagaFlag") pagaFlag: Int
    ): Deferred<ResponseResult<ArrayList<InfomationBean>>>

    /**
     * The payload is a raw String rather than a bean, so any structure inside it is left to the
     * caller to interpret.
     */
    @GET("api/information/appDetail")
    fun getInformationDetail(@Query("informationId") informationId: String
    ): Deferred<ResponseResult<String>>

    /**
     * This pages by pageNumber and pageSize, in that order in the URL.
     */
    @GET("api/message/list")
    fun listMessages(@Query("pageNumber") pageNumber: Int,
                     @Query("pageSize") pageSize: Int
    ): Deferred<ResponseResult<ArrayList<MessageListBean>>>

    /**
     * messageId is nullable, and null removes the field, so the form body goes out empty. A
     * non-null value is sent as messageId.
     */
    @FormUrlEncoded
    @POST("api/message/readAll")
    fun markAllMessagesRead(@Field("messageId") messageId: String?
    ): Deferred<ResponseResult<String>>

    /**
     * menuCode is the only query parameter, and the result is a list of DeptTreeBean nodes.
     */
    @GET("api/dept/selectTreeList")
    fun listDeptTree(@Query("menuCode") menuCode: String): Deferred<ResponseResult<ArrayList<DeptTreeBean>>>

    /**
     * orderType is sent as an Int and selects which templates come back as ModelInfoBean items.
     */
    @GET("api/orderTemplate/selectAllList")
    fun listOrderTemplates(@Query("orderType") orderType: Int
    ): Deferred<ResponseResult<ArrayList<ModelInfoBean>>>

    /**
     * This needs both orderId and projectId. getProjectDetail parses into the same
     * OrderInfoDetailBean but sends only projectId.
     */
    @GET("api/appOrder/detail")
    fun getOrderDetail(@Query("orderId") orderId: String,
                       @Query("projectId") projectId: String
    ): Deferred<ResponseResult<OrderInfoDetailBean>>

    /**
     * The result is parsed as a ModelStatusInfoBean.
     */
    @GET("api/appOrder/filledInDetail")
    fun getFilledInDetail(@Query("orderId") orderId: String): Deferred<ResponseResult<ModelStatusInfoBean>>

    @FormUrlEncoded
    @POST
    fun postDynamicForm(@Url url: String,
                        @FieldMap fields: HashMap<String, Any>
    ): Deferred<ResponseResult<String>>

    /**
     * This pairs a call-time path with a prebuilt RequestBody, so the caller decides both the
     * endpoint and the encoding.
     */
    @POST
    fun postDynamicBody(@Url url: String,
                        @Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    /**
     * This method's signature and annotations match postDynamicForm, so it produces an identical
     * request for the same arguments.
     */
    @FormUrlEncoded
    @POST
    fun postDynamicFormSecond(@Url url: String,
                              @FieldMap fields: HashMap<String, Any>
    ): Deferred<ResponseResult<String>>

    /**
     * This is another form POST whose signature and annotations match postDynamicForm.
     */
    @FormUrlEncoded
    @POST
    fun postDynamicFormAlt(@Url url: String,
                           @FieldMap fields: HashMap<String, Any>
    ): Deferred<ResponseResult<String>>

    /**
     * The path is chosen at call time, while the five field names stay fixed, so any endpoint
     * passed here must accept this exact set of fields.
     */
    @FormUrlEncoded
    @POST
    fun postAddItemAudit(@Url url: String,
                         @Field("projectId") projectId: String,
                         @Field("orderId") orderId: String,
                         @Field("auditStatus") auditStatus: Int,
                         @Field("auditRemark") auditRemark: String,
                         @Field("orderAddItemsId") orderAddItemsId: String
    ): Deferred<ResponseResult<String>>

    /**
     * fileType is declared as a RequestBody, so its bytes and content type come straight from the
     * caller and do not go through the configured converter. The file part, like uploadPortrait's,
     * must carry its own name. The payload is an UploadFileBean.
     */
    @Multipart
    @POST("api/file/upload")
    fun uploadFile(@Part file: MultipartBody.Part,
                   @Part("fileType") fileType: RequestBody
    ): Deferred<ResponseResult<UploadFileBean>>

    /**
     * Both orderTemplateId and orderId go into the query.
     */
    @GET("api/appOrder/templateDetail")
    fun getModelDetail(@Query("orderTemplateId") orderTemplateId: String,
                       @Query("orderId") orderId: String
    ): Deferred<ResponseResult<ModelDetailInfoBean>>

    @GET("api/appOrder/sendToCustomerInfo")
    fun getSendToCustomerInfo(@Query("orderId") orderId: String
    ): Deferred<ResponseResult<SendOrderDetailInfoBean>>

    /**
     * The RequestBody is sent as built, with no field-level mapping.
     */
    @POST("api/appOrder/templateSubmit")
    fun submitTemplate(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    /**
     * orderId is the only field.
     */
    @FormUrlEncoded
    @POST("api/appOrder/cancel")
    fun cancelOrder(@Field("orderId") orderId: String
    ): Deferred<ResponseResult<String>>

    @GET("api/appProject/detail")
    fun getProjectDetail(@Query("projectId") projectId: String
    ): Deferred<ResponseResult<OrderInfoDetailBean>>

    /**
     * This uses the order-scoped projectDetail endpoint and returns a ProjectDetailInfoBean,
     * unlike getProjectDetail.
     */
    @GET("api/appOrder/projectDetail")
    fun getOrderProjectDetail(@Query("orderId") orderId: String,
                              @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ProjectDetailInfoBean>>

    @GET("api/appOrder/priceDetail")
    fun getPriceDetail(@Query("orderId") orderId: String
    ): Deferred<ResponseResult<PriceDetailInfoBean>>

    @GET("api/appOrder/progressPaymentDetail")
    fun getProgressPaymentDetail(@Query("orderId") orderId: String
    ): Deferred<ResponseResult<ProgressPaymentDetailBean>>

    /**
     * The remark is required as a non-null String, so callers pass an empty string when they have
     * none.
     */
    @FormUrlEncoded
    @POST("api/appOrder/progressPaymentApply")
    fun applyProgressPayment(@Field("orderId") orderId: String,
                             @Field("auditRemark") auditRemark: String
    ): Deferred<ResponseResult<String>>

    /**
     * An empty keyWord is still sent as keyWord= in the query.
     */
    @GET("api/outsourcing/groupList")
    fun listOutsourceGroups(@Query("keyWord") keyWord: String
    ): Deferred<ResponseResult<ArrayList<OutsourceGroupBean>>>

    /**
     * userStatus is sent as text, not as an Int.
     */
    @GET("api/outsourcing/list")
    fun listOutsourcePersons(@Query("userStatus") userStatus: String
    ): Deferred<ResponseResult<ArrayList<TeampersonListBean>>>

    @GET("api/outsourcing/inputDetail")
    fun getOutsourceInputDetail(@Query("orderId") orderId: String,
                                @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<ProjectPersonListBean>>>

    /**
     * isReplace is an Int, and all five fields are always sent. replaceBeforeUserId and
     * replaceReason must be strings even when no replacement is made.
     */
    @FormUrlEncoded
    @POST("api/outsourcing/replaceApply")
    fun applyOutsourceReplace(@Field("orderId") orderId: String,
                              @Field("isReplace") isReplace: Int,
                              @Field("replaceBeforeUserId") replaceBeforeUserId: String,
                              @Field("replaceReason") replaceReason: String,
                              @Field("projectId") projectId: String
    ): Deferred<ResponseResult<String>>

    @GET("api/appOrder/modifyPayTypeDetail")
    fun getModifyPayTypeDetail(@Query("orderId") orderId: String
    ): Deferred<ResponseResult<ModifyPayDetailBean>>

    /**
     * Like auditContractPayment, this takes a numeric auditStatus and a remark, but the audit is
     * keyed by orderId.
     */
    @FormUrlEncoded
    @POST("api/appOrder/modifyPayTypeAudit")
    fun auditModifyPayType(@Field("orderId") orderId: String,
                           @Field("auditStatus") auditStatus: Int,
                           @Field("auditRemark") auditRemark: String
    ): Deferred<ResponseResult<String>>

    /**
     * pagaFlag is the paging control here, and orderId is the only filter.
     */
    @GET("api/appOrder/arrivalRecordList")
    fun listArrivalRecords(@Query("orderId") orderId: String,
                           @Query("pagaFlag") pagaFlag: Int
    ): Deferred<ResponseResult<ArrayList<ArrivalRecordListBean>>>

    /**
     * arrivalFiles is one string field, so several file references must be joined before the call.
     */
    @FormUrlEncoded
    @POST("api/appOrder/arrivalRecordSubmit")
    fun submitArrivalRecord(@Field("orderId") orderId: String,
                            @Field("arrivalFiles") arrivalFiles: String,
                            @Field("arrivalRemark") arrivalRemark: String
    ): Deferred<ResponseResult<String>>

    @GET("api/appOrder/dailyList")
    fun listDailyRecords(@Query("orderId") orderId: String,
                         @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<DailyListInfoBean>>>

    /**
     * Unlike most calls here, projectId comes before orderId. Positional callers must keep that
     * order, because swapping the two Strings compiles but sends the ids under the wrong keys.
     */
    @FormUrlEncoded
    @POST("api/appOrder/dailySubmit")
    fun submitDaily(@Field("projectId") projectId: String,
                    @Field("orderId") orderId: String,
                    @Field("dailyImages") dailyImages: String,
                    @Field("dailyContent") dailyContent: String
    ): Deferred<ResponseResult<String>>

    @GET("api/appOrder/processImagesDetail")
    fun getProcessImagesDetail(@Query("orderId") orderId: String,
                               @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<ProcessRecordBean>>>

    /**
     * This has the same projectId-then-orderId order as submitDaily, and the images travel as a
     * single string field.
     */
    @FormUrlEncoded
    @POST("api/appOrder/processImagesSubmit")
    fun submitProcessImages(@Field("projectId") projectId: String,
                            @Field("orderId") orderId: String,
                            @Field("processImages") processImages: String
    ): Deferred<ResponseResult<String>>

    /**
     * A null orderAddItemsId drops the query parameter, so the request reaches addItemsDetail with
     * no id.
     */
    @GET("api/appOrder/addItemsDetail")
    fun getAddItemsDetail(@Query("orderAddItemsId") orderAddItemsId: String?
    ): Deferred<ResponseResult<AddtionDetailInfoBean>>

    /**
     * Like submitDaily, this puts projectId first. addItemsImages is one string.
     */
    @FormUrlEncoded
    @POST("api/appOrder/addItemSubmit")
    fun submitAddItem(@Field("projectId") projectId: String,
                      @Field("orderId") orderId: String,
                      @Field("addItemsImages") addItemsImages: String,
                      @Field("addItemsContent") addItemsContent: String
    ): Deferred<ResponseResult<String>>

    /**
     * The parameter order here is orderId, pagaFlag, projectId, which differs from the other list
     * calls that end with orderId and projectId.
     */
    @GET("api/appOrder/addItemsList")
    fun listAddItems(@Query("orderId") orderId: String,
                     @Query("pagaFlag") pagaFlag: Int,
                     @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<ListRecordBean>>>

    /**
     * This uses the same projectId-first layout as submitDaily and submitAddItem.
     */
    @FormUrlEncoded
    @POST("api/appOrder/completeSubmit")
    fun submitComplete(@Field("projectId") projectId: String,
                       @Field("orderId") orderId: String,
                       @Field("completeImages") completeImages: String,
                       @Field("completeContent") completeContent: String
    ): Deferred<ResponseResult<String>>

    /**
     * This call sends a key named flag, not pagaFlag, with no projectId, and it shares
     * ListRecordBean with listAddItems.
     */
    @GET("api/appOrder/completeList")
    fun listCompleteRecords(@Query("orderId") orderId: String,
                            @Query("flag") flag: Int
    ): Deferred<ResponseResult<ArrayList<ListRecordBean>>>

    @GET("api/appOrder/completeDetail")
    fun getCompleteDetail(@Query("orderId") orderId: String,
                          @Query("projectId") projectId: String
    ): Deferred<ResponseResult<CompleteInfoBean>>

    /**
     * userIds is one form field, so several users must be joined into a single string.
     */
    @FormUrlEncoded
    @POST("api/appProject/addConstructer")
    fun addConstructer(@Field("projectId") projectId: String,
                       @Field("userIds") userIds: String
    ): Deferred<ResponseResult<String>>

    /**
     * Unlike the other RequestBody posts, this one parses a SendOrderDetailInfoBean payload, the
     * same type that getSendToCustomerInfo returns.
     */
    @POST("api/appOrder/baseInfoSubmit")
    fun submitBaseInfo(@Body body: RequestBody
    ): Deferred<ResponseResult<SendOrderDetailInfoBean>>

    /**
     * Each String entry becomes a form field. A null value throws, and an empty map sends an empty
     * body.
     */
    @FormUrlEncoded
    @POST("api/appOrder/orderTemplateSubmit")
    fun submitOrderTemplate(@FieldMap fields: Map<String, String>
    ): Deferred<ResponseResult<String>>

    /**
     * This is form-encoded from a map, just as submitOrderTemplate is.
     */
    @FormUrlEncoded
    @POST("api/appOrder/orderTemplateDelete")
    fun deleteModelTemplates(@FieldMap fields: Map<String, String>
    ): Deferred<ResponseResult<String>>

    /**
     * auditStatus is the only input besides orderId. appointProjectManager, further below, is the
     * call that names the manager.
     */
    @FormUrlEncoded
    @POST("api/appOrder/dealAppointProjectManager")
    fun dealAppointProjectManager(@Field("orderId") orderId: String,
                                  @Field("auditStatus") auditStatus: Int
    ): Deferred<ResponseResult<String>>

    @GET("api/drawing/appDrawingDetail")
    fun getDrawingDetail(@Query("orderId") orderId: String,
                         @Query("projectId") projectId: String
    ): Deferred<ResponseResult<DrawingDetailBean>>

    @GET("api/milepost/constructPlanDetail")
    fun getConstructPlanDetail(@Query("orderId") orderId: String,
                               @Query("projectId") projectId: String
    ): Deferred<ResponseResult<MilepostDetailInfoBean>>

    /**
     * This sends only orderId and projectId, so the plan content must already be on the server.
     */
    @FormUrlEncoded
    @POST("api/milepost/constructPlanSubmit")
    fun submitConstructPlan(@Field("orderId") orderId: String,
                            @Field("projectId") projectId: String
    ): Deferred<ResponseResult<String>>

    /**
     * The caller builds the RequestBody, and it is sent unchanged.
     */
    @POST("api/milepost/exhibitionSave")
    fun saveExhibition(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    /**
     * The query carries three ids, in the order orderId, milepostId, projectId.
     */
    @GET("api/milepost/exhibition")
    fun getExhibition(@Query("orderId") orderId: String,
                      @Query("milepostId") milepostId: String,
                      @Query("projectId") projectId: String
    ): Deferred<ResponseResult<TaskStandardsInfoBean>>

    @FormUrlEncoded
    @POST("api/milepost/foundMilepost")
    fun foundMilepost(@Field("orderId") orderId: String,
                      @Field("projectId") projectId: String
    ): Deferred<ResponseResult<String>>

    /**
     * Deletion is keyed by both milepostId and projectId.
     */
    @FormUrlEncoded
    @POST("api/milepost/deleteMilepost")
    fun deleteMilepost(@Field("milepostId") milepostId: String,
                       @Field("projectId") projectId: String
    ): Deferred<ResponseResult<String>>

    @FormUrlEncoded
    @POST("api/appOrder/entryPlace")
    fun enterPlace(@Field("orderId") orderId: String,
                   @Field("projectId") projectId: String
    ): Deferred<ResponseResult<String>>

    /**
     * As with the other RequestBody calls, the encoding is fixed by the caller.
     */
    @POST("api/appOrder/sendToCustomer")
    fun sendToCustomer(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    @GET("api/orderRecord/list")
    fun getOrderRecordList(@Query("orderId") orderId: String,
                           @Query("projectId") projectId: String
    ): Deferred<ResponseResult<OrderRecordInfoBean>>

    /**
     * The shape is an audit: projectId plus a record id, an Int status, and a required remark
     * string.
     */
    @FormUrlEncoded
    @POST("api/surveyRecord/audit")
    fun auditSurveyRecord(@Field("projectId") projectId: String,
                          @Field("surveyRecordId") surveyRecordId: String,
                          @Field("auditStatus") auditStatus: Int,
                          @Field("auditRemark") auditRemark: String
    ): Deferred<ResponseResult<String>>

    @GET("api/surveyRecord/list")
    fun listSurveyRecords(@Query("orderId") orderId: String,
                          @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<SurveyListBean>>>

    /**
     * The query carries three ids, in the order orderTemplateId, surveyRecordId, projectId.
     */
    @GET("api/surveyRecord/templateDetail")
    fun getSurveyTemplateDetail(@Query("orderTemplateId") orderTemplateId: String,
                                @Query("surveyRecordId") surveyRecordId: String,
                                @Query("projectId") projectId: String
    ): Deferred<ResponseResult<SurveyTemplateDetailBean>>

    @POST("api/surveyRecord/submit")
    fun submitSurveyRecord(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    @GET("api/logisticsNeeds/detail")
    fun getLogisticsDetail(@Query("logisticsNeedsId") logisticsNeedsId: String
    ): Deferred<ResponseResult<LogisticsDetailBean>>

    /**
     * All four fields are required Strings, and content is sent as a single text value.
     */
    @FormUrlEncoded
    @POST("api/logisticsNeeds/add")
    fun addLogisticsNeeds(@Field("projectId") projectId: String,
                          @Field("orderId") orderId: String,
                          @Field("logisticsNeedsClassId") logisticsNeedsClassId: String,
                          @Field("content") content: String
    ): Deferred<ResponseResult<String>>

    @GET("api/logisticsNeeds/recordList")
    fun listLogisticsRecords(@Query("orderId") orderId: String,
                             @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<LogsticListBean>>>

    /**
     * The form key is spelled projectManeger. Renaming the Kotlin parameter keeps the request the
     * same, but changing the annotation string changes the field the server receives.
     */
    @FormUrlEncoded
    @POST("api/appOrder/appointProjectManager")
    fun appointProjectManager(@Field("orderId") orderId: String,
                              @Field("projectManeger") projectManeger: String
    ): Deferred<ResponseResult<String>>

    @GET("api/purchase/selectList")
    fun listPurchaseSelectModels(@Query("orderId") orderId: String,
                                 @Query("projectId") projectId: String
    ): Deferred<ResponseResult<PurchaseSelectModelBean>>

    /**
     * deviceClassId selects the options, which come back as MaterialInfoBean items.
     */
    @GET("api/purchase/addDropDownList")
    fun getPurchaseDropDownList(@Query("deviceClassId") deviceClassId: String
    ): Deferred<ResponseResult<ArrayList<MaterialInfoBean>>>

    /**
     * The paging order is pageNumber then pageSize, which is the reverse of listArrivalNotices.
     */
    @GET("api/purchase/purchaseList")
    fun listPurchases(@Query("orderId") orderId: String,
                      @Query("pageNumber") pageNumber: Int,
                      @Query("pageSize") pageSize: Int,
                      @Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<PurchaseListBean>>>

    @GET("api/purchase/detail")
    fun getPurchaseDetail(@Query("purchaseId") purchaseId: String
    ): Deferred<ResponseResult<PurchaseApplyInfoBean>>

    /**
     * This follows the same audit shape as auditSurveyRecord, keyed by purchaseId.
     */
    @FormUrlEncoded
    @POST("api/purchase/audit")
    fun auditPurchase(@Field("projectId") projectId: String,
                      @Field("purchaseId") purchaseId: String,
                      @Field("auditStatus") auditStatus: Int,
                      @Field("auditRemark") auditRemark: String
    ): Deferred<ResponseResult<String>>

    @POST("api/purchase/receivingGoodsSave")
    fun saveReceivingGoods(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    /**
     * Here pageSize comes before pageNumber. For example, listArrivalNotices(o, p, 20, 1) sends
     * pageSize=20&pageNumber=1, so positional arguments copied from listPurchases would swap the
     * two values.
     */
    @GET("api/purchase/arrivalSginList")
    fun listArrivalNotices(@Query("orderId") orderId: String,
                           @Query("projectId") projectId: String,
                           @Query("pageSize") pageSize: Int,
                           @Query("pageNumber") pageNumber: Int
    ): Deferred<ResponseResult<ArrayList<ArrivalNoticeListBean>>>

    /**
     * The RequestBody is sent unchanged to arrivalSginAdd, a path that must stay spelled as
     * written.
     */
    @POST("api/purchase/arrivalSginAdd")
    fun addArrivalSign(@Body body: RequestBody
    ): Deferred<ResponseResult<String>>

    /**
     * Details are keyed by purchaseBatchId, not by purchaseId.
     */
    @GET("api/purchase/arrivalSginDetail")
    fun getArrivalNoticeDetail(@Query("purchaseBatchId") purchaseBatchId: String
    ): Deferred<ResponseResult<ArrivalNoticeDetailBean>>

    @GET("api/outsourcing/userList")
    fun listUsersByProject(@Query("projectId") projectId: String
    ): Deferred<ResponseResult<ArrayList<ProjectPersonListBean>>>

    /**
     * The audit is keyed by deptId plus userId, and auditStatus is an Int with no remark field.
     */
    @FormUrlEncoded
    @POST("api/outsourcing/audit")
    fun auditOutsource(@Field("deptId") deptId: String,
                       @Field("userId") userId: String,
                       @Field("auditStatus") auditStatus: Int
    ): Deferred<ResponseResult<String>>

    @FormUrlEncoded
    @POST("api/outsourcing/groupAdd")
    fun addOutsourceGroup(@Field("name") name: String
    ): Deferred<ResponseResult<String>>

    /**
     * Editing a group sends its deptId and new name, while groupAdd sends only the name.
     */
    @FormUrlEncoded
    @POST("api/outsourcing/groupEdit")
    fun editOutsourceGroup(@Field("deptId") deptId: String,
                           @Field("name") name: String
    ): Deferred<ResponseResult<String>>

    @FormUrlEncoded
    @POST("api/outsourcing/join")
    fun joinOutsourceDept(@Field("deptId") deptId: String
    ): Deferred<ResponseResult<String>>

    /**
     * This sends only userId and deptId, with no target status field.
     */
    @FormUrlEncoded
    @POST("api/outsourcing/userStatusChange")
    fun changeUserStatus(@Field("userId") userId: String,
                         @Field("deptId") deptId: String
    ): Deferred<ResponseResult<String>>
}
