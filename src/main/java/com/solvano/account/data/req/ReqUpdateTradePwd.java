package com.solvano.account.data.req;

/** Body of updateTradePwd (transactionGesture/changeTranInfo); no caller in this module builds one. */
public class ReqUpdateTradePwd {
}
