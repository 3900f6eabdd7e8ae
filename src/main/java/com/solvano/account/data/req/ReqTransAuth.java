package com.solvano.account.data.req;

/** Body of transAuth (transactionGesture/checkTransAuth); no caller in this module builds one. */
public class ReqTransAuth {
}
