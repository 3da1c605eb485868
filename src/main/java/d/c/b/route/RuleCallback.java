package d.c.b.route;

public interface RuleCallback {
    /**
     * 规则解析完成回调
     *
     * @param entry   入口
     * @param sourceType 来源类型
     * @param sourceCode 来源编码
     * @param targetType 跳转目标类型
     * @param targetCode 跳转目标编码
     * @param returnType 返回类型
     */
    void onRuleParsed(String entry, String sourceType, String sourceCode, String targetType, String targetCode, String returnType);
}
