/*
 * Shows a list of bill entries taken from a RespBill in the fragment arguments, with an
 * empty-state layout when there are none. newFragment stores the bill under "listData", initData
 * copies its detail list into listBill and attaches the adapter, and dataChange later replaces the
 * entries. The inner adapter turns each entry's transStatus, operateFlag and isExemption into the
 * status label, its color, the contract link and the repayment button. Rows whose transStatus is
 * 0, -4, -3 or -2 are treated as under approval, so they get no contract link and taps on them are
 * ignored.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsBaseAdapter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespBill;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillListFragment extends AbsFragment{
    @BindView(R.id.lv_bill)
    ListView lvBill;
    @BindView(R.id.layout_none)
    LinearLayout layoutNone;
    /**
     * Created once in initData and refilled by dataChange; the item click listener reads entries
     * from here by position.
     */
    private List<RespBill.SltDetailListBean> listBill;
    private BillListAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.fragment_bill_list;
    }

    /**
     * Puts the bill into the arguments Bundle under "listData", the key initData reads back,
     * through putSerializable, so the bill travels with the fragment's arguments.
     */
    public static BillListFragment newFragment(RespBill data){
        Bundle bundle=new Bundle();
        bundle.putSerializable("listData",data);
        BillListFragment fragment= new BillListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        listBill=new ArrayList<>();
        // Expects arguments set through newFragment; a null bill or an empty detail list leaves
        // listBill empty, so the empty view shows.
        RespBill data= (RespBill) getArguments().getSerializable("listData");
        if (null!=data&&data.getSltDetailList().size()!=0){
            listBill.addAll(data.getSltDetailList());
        }
        adapter =new BillListAdapter(getActivityContext(),listBill);
        lvBill.setAdapter(adapter);
        // While the adapter has no rows, the ListView shows layoutNone in their place.
        lvBill.setEmptyView(layoutNone);
        lvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RespBill.SltDetailListBean response=listBill.get(position);
                // Rows with the under-approval statuses 0, -4, -3 and -2 do nothing on tap; any
                // other status opens BillItemFragment for that entry through start.
                if (response.getTransStatus()==0||response.getTransStatus()==-4||response.getTransStatus()==-3||response.getTransStatus()==-2){
                    // 非点击态 不响应事件
                }else {
                    start(BillItemFragment.newFragment(listBill.get(position)));
                }
                // Runs after both branches, so ignored taps are tracked as well.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void dataBind() {

    }
    /**
     * Replaces all rows with the new bill's detail list and redraws; a null bill leaves the list
     * unchanged. initData must have run first, since listBill and adapter are created there.
     */
    public void dataChange(RespBill data){
        if (null!=data){
            listBill.clear();
            listBill.addAll(data.getSltDetailList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows inflate item_bill, and onBindViewHolder casts each item to SltDetailListBean and hands
     * it to bindItem.
     */
    private   class BillListAdapter extends AbsBaseAdapter {

        public BillListAdapter(Context context, List<RespBill.SltDetailListBean> list) {
            super(context, list);
        }

        @Override
        public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent,int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item, int position) {
            bindItem(holder, (RespBill.SltDetailListBean) item,position);
        }

        /**
         * Rows are recycled, so each view touched here gets its visibility, text, color or
         * listener set in both branches of every condition; otherwise a row would keep state from
         * the entry it showed before.
         */
        public void bindItem(ViewHolder holder, final RespBill.SltDetailListBean response, int pos) {
            holder.setText(R.id.tv_deadline,"期限"+response.getPaymentType()+"期");
            holder.setText(R.id.tv_issue_data,formatLoanDate(response.getLoanDate()));
            holder.setText(R.id.tv_lend_num, ConvertUtils.toTruncatedAmount(response.getLoanAmount()).format);
            // A due date of 0 hides the tag and its icon; INVISIBLE keeps their space so the row
            // layout does not shift.
            if (response.getPaymentDueDate()==0){
                holder.setVisibility(R.id.tv_tag,View.INVISIBLE);
                holder.setVisibility(R.id.iv_1,View.INVISIBLE);
            }else {
                TextView tvTag= (TextView) holder.findView(R.id.tv_tag);
                tvTag.setVisibility(View.VISIBLE);
                holder.setVisibility(R.id.iv_1,View.VISIBLE);
                // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the due date
                // prints as yyyy/MM/dd.
                tvTag.setText("免息截止日 "+new SimpleDateFormat("yyyy/MM/dd").format(response.getPaymentDueDate()));
            }
            bindContract((TextView) holder.findView(R.id.tv_contract),response);
            TextView tv= holder.setText(R.id.tv_bill_state, statusText(response));
            // Red only for transStatus 3 without operateFlag 2, the same condition that gives the
            // "已逾期>" label in statusText; every other case is gray.
            if (response.getTransStatus() == 3 && response.getOperateFlag() != 2) {
                tv.setTextColor(getResources().getColor(R.color.font_red_c81));
            } else {
                tv.setTextColor(getResources().getColor(R.color.font_gray_66));
            }
            bindRepayment((TextView) holder.findView(R.id.tv_repayment),response);
        }

        /**
         * Under-approval rows get a gray waiting message and no click handler; all others get an
         * underlined "查看合同" link. setFlags replaces the whole flag set, so each branch also
         * removes the other branch's underline or anti-alias flag.
         */
        private void bindContract(TextView tvContract, final RespBill.SltDetailListBean response) {
            if (response.getTransStatus()==0||response.getTransStatus()==-4||response.getTransStatus()==-3||response.getTransStatus()==-2){
                tvContract.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                tvContract.setTextColor(getResources().getColor(R.color.xlistview_foot_divider));
                tvContract.setText("提现审批中 请耐心等待");
                tvContract.setOnClickListener(null);
            }else {
                tvContract.setText("查看合同");
                tvContract.setTextColor(getResources().getColor(R.color.font_c00b));
                tvContract.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvContract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The bundle carries the session token, the phone number, the entry's
                        // sltAccountId as a string and a fixed cardNum of "1".
                        Bundle bundle=new Bundle();
                        bundle.putString("xAuthToken", UserSession.getInstance().getToken());
                        bundle.putString("cardNum","1");
                        bundle.putString("sltId",response.getSltAccountId()+"");
                        bundle.putString("mobile",UserSession.getInstance().getPhone());
                        // The helper is looked up through ARouter at "/web/helper"; if none is
                        // found or it is not an IWebAppHelper, the tap only reaches the tracking
                        // call.
                        Object helper = ARouter.getInstance().build("/web/helper").navigation();
                        if(helper != null && helper instanceof IWebAppHelper) ((IWebAppHelper) helper).startBillContract(getActivityContext(),bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        /**
         * Turns a yyyy-MM-dd string into "放款时间 " followed by the date as yyyy年MM月dd日. Any
         * exception, such as an unparsable or null input, is logged and leaves the result an empty
         * string, so the row shows no date.
         */
        private String formatLoanDate(String loanDate) {
            String loanDT="";
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat toFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date d;
            try {
                d = format.parse(loanDate);
                CommonUtils.log(getClass(),loanDate+"////"+d);
                loanDT="放款时间 "+toFormat.format(format.parse(loanDate));
            } catch (Exception e) {
                CommonUtils.log(getClass(),e.getMessage());
            }
            return loanDT;
        }

        /**
         * Checks run in order and the first match wins: transStatus 3 with operateFlag 2 skips the
         * overdue branch and gets "提前还款中>", while transStatus 4 with operateFlag 2 skips that
         * branch and gets "已结清>". A status no branch matches, such as 2 with operateFlag 0, keeps
         * the default "还款中>".
         */
        private String statusText(RespBill.SltDetailListBean response) {
          String statusText="还款中>";
            if (response.getTransStatus() == 0||response.getTransStatus() == -4||response.getTransStatus() == -3||response.getTransStatus() == -2) {
                statusText ="提现审批中" ;
            }  else if (response.getTransStatus() == 1 && response.getOperateFlag() != 2) {
                statusText ="还款中>";
            } else if (response.getTransStatus() == 3 && response.getOperateFlag() != 2) {
                statusText ="已逾期>";
            } else if (response.getOperateFlag() == 2 && response.getTransStatus() != 4) {
                statusText ="提前还款中>";
            } else if (response.getTransStatus() == 4) {
                statusText="已结清>";
            }else  if (response.getTransStatus()==-1){
                statusText ="提现失败>";
            }
            return statusText;
        }

        /**
         * The button shows only for transStatus 1 or 3 with operateFlag other than 2. isExemption
         * 1 changes the label to "免息还款" for status 1, but status 3 with isExemption 1 falls
         * through to the last branch and is hidden. Every visible case opens BillRepaymentAct for
         * the entry's sltAccountId.
         */
        private void bindRepayment(TextView tvRepayment, final RespBill.SltDetailListBean response) {
            if (response.getTransStatus() == 1 && response.getOperateFlag() != 2&&response.getIsExemption()!=1) {
                tvRepayment.setVisibility(View.VISIBLE);
                tvRepayment.setText("提前还款");
                tvRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        startActivity(BillRepaymentAct.newIntent(getActivityContext(), Integer.valueOf(response.getSltAccountId())));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else if (response.getTransStatus() == 3 && response.getOperateFlag() != 2&&response.getIsExemption()!=1) {
                tvRepayment.setVisibility(View.VISIBLE);
                tvRepayment.setText("提前还款");
                tvRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        startActivity(BillRepaymentAct.newIntent(getActivityContext(), Integer.valueOf(response.getSltAccountId())));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else if (response.getTransStatus() == 1 && response.getOperateFlag() != 2&&response.getIsExemption()==1) {
                tvRepayment.setVisibility(View.VISIBLE);
                tvRepayment.setText("免息还款");
                tvRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        startActivity(BillRepaymentAct.newIntent(getActivityContext(), Integer.valueOf(response.getSltAccountId())));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else {
                // Hidden rows also drop the listener, so a recycled view cannot open the repayment
                // screen for the entry it showed before.
                tvRepayment.setVisibility(View.INVISIBLE);
                tvRepayment.setOnClickListener(null);
            }
        }
    }
}
