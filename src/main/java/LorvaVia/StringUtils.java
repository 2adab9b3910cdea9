/*
 * Finds the first listed sensitive word that a text contains and returns that word's entry with a
 * warning message attached. The constructor parses the built-in JSON list with Gson, and
 * MatchingSensitive then scans that list. Entries of type 1 get a message about contact details,
 * and entries of type 2 get one about private trading.
 */
package LorvaVia;

import com.ixdetor.xmfforb.bean.SensitiveWordsBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 功能 ：自己封装的相关String字符串的工具类
 */
public class StringUtils {

    /**
     * 敏感词
     * 1.违规联系方式
     * 2.违规交易方式
     */
    String sensitiveWordsJson  = "[{\"type\":1,\"word\":\"微信\"},{\"type\":1,\"word\":\"VX\"},"
            +"{\"type\":1,\"word\":\"V信\"},{\"type\":1,\"word\":\"QQ\"},{\"type\":1,\"word\":\"扣扣\"},"
            +"{\"type\":1,\"word\":\"手机号\"},{\"type\":1,\"word\":\"SJH\"},{\"type\":1,\"word\":\"手机\"},"
            +"{\"type\":1,\"word\":\"SJ\"},{\"type\":1,\"word\":\"邮箱\"},{\"type\":1,\"word\":\"YX\"},"
            +"{\"type\":2,\"word\":\"转账\"},{\"type\":2,\"word\":\"卡号\"},{\"type\":2,\"word\":\"支付宝\"},"
            +"{\"type\":2,\"word\":\"银行卡\"},{\"type\":1,\"word\":\"WX\"}]";

    private List<SensitiveWordsBean> sensitiveWords;

    public StringUtils() {
        // The field has no initializer, so it is still null here and the JSON is parsed once for
        // each new instance.
        if (sensitiveWords == null) {
            sensitiveWords = new Gson().fromJson(sensitiveWordsJson, new TypeToken<List<SensitiveWordsBean>>() {
            }.getType());
        }
    }

    public SensitiveWordsBean MatchingSensitive(String content) {
        for (SensitiveWordsBean sensitiveWord : sensitiveWords) {
            // This matches when a listed word appears inside the content. The first such entry in
            // list order is returned.
            if (content.contains(sensitiveWord.getWord())) {
                if (sensitiveWord.getType() == 1) { //1:敏感词为违规联系方式
                    // setAddWord changes the entry in this instance's list, so the message stays
                    // on it for later calls.
                    sensitiveWord.setAddWord("为了保障您的权益和平台健康发展，请签约后再添加联系方式，以免被封号影响后续使用。");
                } else if (sensitiveWord.getType() == 2) {
                    sensitiveWord.setAddWord("为了保障您的权益和平台健康发展，请勿私下交易，以免被封号影响后续使用。");
                }
                return sensitiveWord;
            }
        }
        // Null means no listed word occurs in the content.
        return null;
    }
}
