package test.liruimin.utils.bean;

/**
 * An EventBus message. Kinds in use: (type, text) such as "聊天"/"图文" chat text, "refresh"
 * search text and "clear"; (type, int) such as ("clear", 0) on logout; (id, one, two) such as 120
 * rise/fall counts and 121 the main screen restarting; (type, num, one, two) such as "1A0001" with
 * price, change and percent.
 */
public class EventBusMsgBean {
    private String type;
    private String stringValue;
    private int intValue;
    private int id;
    private String num;
    private String one;
    private String two;

    public EventBusMsgBean(String type, String stringValue) {
        this.type = type;
        this.stringValue = stringValue;
    }

    public EventBusMsgBean(String type, int intValue) {
        this.type = type;
        this.intValue = intValue;
    }

    public EventBusMsgBean(int id, String one, String two) {
        this.type = "";
        this.id = id;
        this.one = one;
        this.two = two;
    }

    public EventBusMsgBean(String type, String num, String one, String two) {
        this.type = type;
        this.num = num;
        this.one = one;
        this.two = two;
    }

    public String getType() {
        return type;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }
}
