package com.solvano.lib.utils;

import android.app.Activity;

import com.solvano.lib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Name, card background and icon of a bank, looked up by the bank code the server sends. The
 * backgrounds and icons go by the colour each bank is known by; an unknown code gets a grey card
 * named "银行卡".
 */
public final class BankIconConfig {

    private static BankIconConfig instance;

    private final Map<String, Bank> banks = new HashMap<>();
    private final Bank unknown = new Bank("银行卡", R.drawable.utils_bank_card_grey, R.drawable.utils_bank_icon_grey);

    /**
     * One bank: its name, its card backgrounds (bg for the repayment card, bgNew for the
     * instalment page) and its icon.
     */
    public static class Bank {
        public CharSequence bankName;
        public int bg;
        public int bgNew;
        public int icon;

        Bank(CharSequence bankName, int card, int icon) {
            this.bankName = bankName;
            this.bg = card;
            this.bgNew = card;
            this.icon = icon;
        }
    }

    private BankIconConfig() {
        int redCard = R.drawable.utils_bank_card_red, redIcon = R.drawable.utils_bank_icon_red;
        int blueCard = R.drawable.utils_bank_card_blue, blueIcon = R.drawable.utils_bank_icon_blue;
        int greenCard = R.drawable.utils_bank_card_green, greenIcon = R.drawable.utils_bank_icon_green;
        add("ICBC", "中国工商银行", redCard, redIcon);
        add("BOC", "中国银行", redCard, redIcon);
        add("CMB", "招商银行", redCard, redIcon);
        add("CITIC", "中信银行", redCard, redIcon);
        add("HXB", "华夏银行", redCard, redIcon);
        add("GDB", "广发银行", redCard, redIcon);
        add("CCB", "中国建设银行", blueCard, blueIcon);
        add("COMM", "交通银行", blueCard, blueIcon);
        add("CIB", "兴业银行", blueCard, blueIcon);
        add("SPDB", "浦发银行", blueCard, blueIcon);
        add("ABC", "中国农业银行", greenCard, greenIcon);
        add("PSBC", "中国邮政储蓄银行", greenCard, greenIcon);
        add("CMBC", "中国民生银行", greenCard, greenIcon);
        add("CEB", "中国光大银行", R.drawable.utils_bank_card_purple, R.drawable.utils_bank_icon_purple);
        add("PAB", "平安银行", R.drawable.utils_bank_card_orange, R.drawable.utils_bank_icon_orange);
    }

    private void add(String code, String name, int card, int icon) {
        banks.put(code, new Bank(name, card, icon));
    }

    public static synchronized BankIconConfig getInstance(Activity activity) {
        if (instance == null) {
            instance = new BankIconConfig();
        }
        return instance;
    }

    /**
     * The bank of a code, upper or lower case; never null.
     */
    public Bank getBank(String bankCode) {
        Bank bank = bankCode == null ? null : banks.get(bankCode.trim().toUpperCase());
        return bank == null ? unknown : bank;
    }
}
