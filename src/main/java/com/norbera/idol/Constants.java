/*
 * Holds the app's fixed server endpoints, two integer result codes, a key name and several image
 * URL arrays, all as static finals. Each endpoint string is the base URL joined with an action
 * path, so the whole set is compile-time constant and moves together if the base changes. Most
 * paths use the "webs!" action prefix; delInvite uses "sysMessage!delInviteApp", while deleteorder
 * is the one pointing at "webs!delInvite". Nothing here holds state or needs call order; callers
 * only read the values.
 */
package com.norbera.idol;

/**
 * 存放常量
 *
 */

public class Constants {
    /**
     * Ends with a slash because every action path below is appended with no leading slash;
     * dropping either slash breaks every endpoint at once.
     */
    public static final String URL = "http://203.0.113.1:8080/";

    /**
     * Ends in a query parameter name and "=", so a complete request appends the article id
     * directly, e.g. id 42 gives the base, the action, then "?articlePOJO.article_id=42".
     */
    public static final String newsURL = URL
            + "webs!searchArticleOne.action?articlePOJO.article_id=";

    // 按名称查询偶像
    public static final String searchStarName = URL
            + "webs!searchStarName.action";

    // 是否登录存取的常量
    public static final String IS_LOGIN = "isLogin";

    // 注册
    public static final String insertUser = URL
            + "webs!insertUser.action";
    // 修改
    public static final String updUser = URL
            + "webs!updUser.action";
    // 登录
    public static final String loginApp = URL
            + "webs!loginAPP.action";
    // 初始化收藏
    public static final String searchUserStar = URL
            + "webs!searchUserStar.action";
    // 添加收藏
    public static final String addUserStar = URL
            + "webs!addUserStar.action";
    // 取消
    public static final String delUserStar = URL
            + "webs!delUserStar.action";

    // 最新动态
    public static final String searchStarNew = URL
            + "webs!searchStarNew.action";
    // 最新偶像
    public static final String searchStar = URL
            + "webs!searchStar.action";
    // 偶像分类
    public static final String searchName = URL
            + "webs!searchName.action";
    // 深度评论
    public static final String searchStroke = URL
            + "webs!searchStroke.action";
    // 获取短信验证码
    public static final String getSms = URL
            + "webs!sendMessage.action";
    // 最新推广
    public static final String searchInvite = URL
            + "webs!searchInvite.action";
    // 添加我要推广
    public static final String addInvite = URL
            + "webs!addInvite.action";
    // 删除我推广的
    public static final String delInvite = URL
            + "sysMessage!delInviteApp.action";
    // 思想内容
    public static final String searchSpirit = URL
            + "webs!searchSpirit.action";

    /**
     * Two distinct integer codes, 1000 and 1001; code that tells them apart by value depends on
     * them staying different.
     */
    public static final int RESULT_ONE = 1000;

    public static final int RESULT_TWO = 1001;

    //视频列表初始化
    public static final String searchStarVideo = URL
            + "webs!searchStarVideo.action";

    //视频列表1
    public static final String searchStarVideo1 = URL
            + "webs!searchvideoOne.action";

    //添加评论
    public static final String videoComment = URL
            + "webs!addVideoComment.action";

    //获取跟多图库
    public static final String searchPicture = URL
            + "webs!searchPicture.action";

    //获取跟多图库分类
    public static final String searchCrogary = URL
            + "webs!searchCrogary.action";

    //获取更多思想
    public static final String searchSpiritOne = URL
            + "webs!searchSpiritOne.action";

    //思想评论
    public static final String addSpiritComment = URL
            + "webs!addSpiritComment.action";

    //文章评论
    public static final String addArticleComment = URL
            + "webs!addArticleComment.action";
    /**
     * Five entries, but the first and last are the same URL, so only four distinct images are
     * listed.
     */
    public static final String[] url1 = {"http://c.hiphotos.baidu.com/image/pic/item/5bafa40f4bfbfbed91fbb0837ef0f736aec31faf.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/4ec2d5628535e5dd2820232370c6a7efce1b623a.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/9c16fdfaaf51f3de6cee3f9892eef01f3b2979ea.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e7f14e9ce2bf389b504ec26aa8.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/5bafa40f4bfbfbed91fbb0837ef0f736aec31faf.jpg"

    };

    /**
     * Seven entries with repeats: the sixth equals the first and the seventh equals the second,
     * leaving five distinct images; the third is also url1's first entry.
     */
    public static final String[] url2 = {"http://f.hiphotos.baidu.com/image/h%3D200/sign=368c40c7cbfc1e17e2bf8b317a91f67c/6c224f4a20a446237cd252b39c22720e0df3d7c3.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e7f14e9ce2bf389b504ec26aa8.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/5bafa40f4bfbfbed91fbb0837ef0f736aec31faf.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/4b90f603738da977772000d7b651f8198618e33b.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc798e14b10d700baa1cc112a6c.jpg",
            "http://f.hiphotos.baidu.com/image/h%3D200/sign=368c40c7cbfc1e17e2bf8b317a91f67c/6c224f4a20a446237cd252b39c22720e0df3d7c3.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e7f14e9ce2bf389b504ec26aa8.jpg"
    };
    /**
     * Single fallback image URL, separate from every array here.
     */
    public static final String DEFAULT_IMAG = "http://img.lanrentuku.com/img/allimg/1604/14603400449013.jpg";
    /**
     * Three entries; url4 begins with these same three in the same order.
     */
    public static final String[] url3 = {"http://img5.duitang.com/uploads/item/201403/26/20140326142556_fwL5P.thumb.700_0.jpeg",
            "http://cdn.duitang.com/uploads/blog/201508/20/20150820170735_3hw5x.jpeg",
            "http://cdn.duitang.com/uploads/blog/201509/10/20150910112912_s3fCT.jpeg"};
    /**
     * url3's three entries plus a fourth that is also url2's fifth; the trailing comma is legal in
     * a Java array initializer, so the length is four.
     */
    public static final String[] url4 = {"http://img5.duitang.com/uploads/item/201403/26/20140326142556_fwL5P.thumb.700_0.jpeg",
            "http://cdn.duitang.com/uploads/blog/201508/20/20150820170735_3hw5x.jpeg",
            "http://cdn.duitang.com/uploads/blog/201509/10/20150910112912_s3fCT.jpeg",
            "http://h.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc798e14b10d700baa1cc112a6c.jpg",

    };


    //点赞
    public static final String addSpiritPraise = URL
            + "webs!addSpiritPraise.action";

    //取消点赞
    public static final String delSpiritPraise = URL
            + "webs!delSpiritPraise.action";

    //首页
    public static final String initIndex = URL
            + "webs!initIndex.action";

    //首页明星
    public static final String starMessageHome = URL
            + "webs!starMessageHome.action";

    //首页明星请求更多
    public static final String searchArticle = URL
            + "webs!searchArticle.action";

    //写真定制
    public static final String addAdvise = URL
            + "webs!addAdvise.action";

    //图片详情
    public static final String searchArticleVideoOne = URL
            +"webs!searchArticleVideoOne.action";

    //晒单评论
    public static final String addPictureComment = URL
            +"webs!addPictureComment.action";

    //删除订单
    public static final String deleteorder = URL
            +"webs!delInvite.action";

    //明星搜索
    public static final String searchArticleName = URL
            +"webs!searchArticleName.action";
}
