/*
 * Declares the Retrofit login endpoint and keeps relative action paths as interface constants.
 * Interface constants are implicitly public static final, which lets the annotation below use
 * loginApp as its path.
 */
package com.norbera.idol.http;

import com.norbera.idol.model.LoginModelSet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {
    /**
     * Posts cellphone and password as form fields under the server's dotted parameter names. The
     * response body becomes a LoginModelSet through the converter the Retrofit instance was built
     * with.
     */
    @FormUrlEncoded
    @POST(loginApp)
    Call<LoginModelSet> loginApp(@Field("userPOJO.cellphone") String name, @Field("userPOJO.password") String psw);

    /**
     * 初始化
     */
    String initIndex="webs!initIndex.action";
    /**
     * 验证登陆
     */
    String loginApp="webs!loginAPP.action";
    /**
     * 注册
     */
    String insertUser="webs!insertUser.action";

    /**
     * 修改用户
     */
    String updUser="webs!updUser.action";
    /**
     * *搜索艺人
     */
    String searchStar="webs!searchStar.action";
    /**
     * *搜索新闻
     */
    String searchArticle="webs!searchArticle.action";
    /**
     * *搜索资讯
     */
    String searchCrogary="webs!searchCrogary.action";
    /**
     * *搜索用户关注
     */
    String searchUserStar="webs!searchUserStar.action";

}
