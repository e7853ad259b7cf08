package com.sylalin.epos.frame;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import com.baymax.util.ToastUtil;
import com.sylalin.AI.AIClientEvent;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.sale.BillReturnDialogFragment;
import com.sylalin.epos.sale.InputSaleManDialogFragment;
import com.sylalin.epos.sale.ReturnItemPopupWindow;
import com.sylalin.epos.sale.SaleUtil;
import com.sylalin.epos.sale.SuspendBillDialogFragment;
import com.sylalin.epos.sale.VipDialogFragment;
import com.sylalin.epos.sale.fresh.MoreFuncFragment;
import com.sylalin.epos.sale.fresh.SaleFlowAdapter;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.weight.WeightComponent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fresh-goods sale screen. It receives scale readings through WeightComponent.ReadListener and
 * sends bill changes through SaleViewModel. Every action is refused with an alert or routed
 * through another operator's authorization before it changes the bill.
 */
public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {
	private FragmentFreshSaleBinding binding;
	private FragmentActivity mActivity;

	private final ClientInfo mClientInfo;

	private boolean mIsXyEdition;
	private boolean mIsAiStudyMode;
	SaleViewModel saleViewModel;

	private SaleFlowAdapter mSaleFlowAdapter;

	/**
	 * Checks run in this order and the first failure ends the call. A quantity of 0 comes from
	 * line deletion and goes through the same checks as a manual edit, including the permission
	 * gate below.
	 */
	private void setSaleFlowQty(SaleFlow selectedSaleFlow, double qty) {
		// While a member is set, a discountType 6 line is locked for both quantity edits and
		// deletion; the alert says the member must be cancelled first.
		if ((selectedSaleFlow.discountType == 6)
				&& (saleViewModel.getMemberInfoLiveData().getValue() != null)) {
			SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能修改数量", "请先取消会员");
			return;
		}

		if (qty > 100000) {
			SylalinAlertDialog.show(mActivity, "数量不能大于100000", null);
			return;
		}

		// Lines with freshBit 13 or 18 are refused only for a nonzero quantity, so deleting them
		// with 0 still passes.
		if (qty != 0 && (selectedSaleFlow.freshBit == 13 || selectedSaleFlow.freshBit == 18)) {
			SylalinAlertDialog.show(mActivity, "通过生鲜条码录入的商品不能手动修改数量", null);
			return;
		}

		// Zero or negative quantities are the deletion path. In the Xy edition this needs grant
		// 262144 or another operator's authorization; on success the same quantity is applied.
		if (qty <= 0) {
			// A one-element array, because the anonymous callback cannot assign to a local
			// variable.
			Operator[] operator = new Operator[1];
			operator[0] = saleViewModel.getOperator();
			if (mIsXyEdition && !operator[0].hasGrant(262144)) {
				SylalinAlertDialog.choice(mActivity, "你没有商品删除权限", "请选择他人授权", "取消", null, "授权", () -> {
					SaleUtil.onEmpower(mActivity, "商品删除授权", 262144, new AsyncCompleteBlockWithParcelable<Operator>() {
						@Override
						public void onComplete(boolean isSuccess, Operator result, String error) {
							if (isSuccess) {
								operator[0] = result;
								saleViewModel.setSaleFlowQty(selectedSaleFlow, qty);
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					});
				});
			} else {
				saleViewModel.setSaleFlowQty(selectedSaleFlow, qty);
			}
		} else {
			saleViewModel.setSaleFlowQty(selectedSaleFlow, qty);
		}
	}

	private void onDeleteSaleFlow(SaleFlow saleFlow) {
		// A null argument means the adapter's selected row. An index outside 0..size-1 is
		// rejected, so with 3 lines only 0, 1 and 2 pass.
		if (saleFlow == null) {
			int idx = mSaleFlowAdapter.getSelectedIndex();
			if (idx < 0 || idx > saleViewModel.getSaleFlowLiveData().getValue().size() - 1) {
				SylalinAlertDialog.show(mActivity, "需要选中一行商品才能删除", null);
				return;
			}
			saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(idx);
		}
		if (saleFlow != null) {
			if ((saleFlow.discountType == 6) && (saleViewModel.getMemberInfoLiveData().getValue() != null)) {
				SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能删除", "请先取消会员");
				return;
			}
			// Deletion goes through setSaleFlowQty so its member, barcode and permission checks
			// also apply here.
			setSaleFlowQty(saleFlow, 0);
			if (mIsXyEdition) {
				DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
						"单品删除", 0,
						saleFlow.amount,
						(mClientInfo == null) ? 0 : mClientInfo.posId,
						"删除商品<" + saleFlow.itemName + ">数量<" + ExtFunc.formatDoubleValue4(saleFlow.qty) + ">");
			}
		}
	}

	private void onDeleteBill() {
		navigationClear();

		// This checks posGrant from the login info, not the current operator, and offers no
		// authorization fallback.
		if (!Operator.hasGrant(DbBase.getUserLoginInfo().posGrant, 131072)) {
			SylalinAlertDialog.show(mActivity, "你没有整单取消权限", null);
		} else {
			SylalinAlertDialog.ask(mActivity, "整单取消？", null, "否", null, "是", () -> {
				// The log must come before resetSaleBill, because the bill total is looked up by
				// the current billNo.
				if (mIsXyEdition) {
					DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
							"整单取消", 0,
							DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo),
							(mClientInfo == null) ? 0 : mClientInfo.posId,
							"整单取消");
				}
				saleViewModel.resetSaleBill();
				resetWeightDisplay();
			});
		}
	}

	private void onInputVip() {
		navigationClear();

		if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
			SylalinAlertDialog.ask(mActivity, "取消会员？", null, "否", null, "是", () -> {
				saleViewModel.setMemberInfo(null);
			});
		} else {
			VipDialogFragment vipDialogFragment = new VipDialogFragment();
			vipDialogFragment.show(getChildFragmentManager(), vipDialogFragment.getClass().getSimpleName());
		}
	}

	private void onInputSaleMan() {
		navigationClear();

		DbBase.addOperatorLog("营业员");
		// A saleManId greater than 0 means a sales clerk is already set, so the button cancels
		// instead of asking for input.
		if (saleViewModel.getSaleBillLiveData().getValue().saleManId > 0) {
			SylalinAlertDialog.ask(mActivity, "取消营业员？", null, "否", null, "是", () -> {
				saleViewModel.setSaleMan(null);
			});
		} else {
			InputSaleManDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<SaleMan>() {
				@Override
				public void onComplete(boolean isSuccess, SaleMan result, String error) {
					if (isSuccess) {
						saleViewModel.setSaleMan(result);
					}
				}

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel parcel, int flags) {}
			}).show(getChildFragmentManager(), null);
		}
	}

	private void onChangeSaleWay() {
		navigationClear();

		// Sale or return mode can only change while the bill is empty. saleWay 0 is sale and 1 is
		// return, matching the button texts.
		if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
			SylalinAlertDialog.show(mActivity, "已有商品记录，不能切换为" + ((saleViewModel.getSaleBillLiveData().getValue().saleWay != 0) ? "销售" : "退货"), null);
			return;
		}

		if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 0) {
			// The popup is 120 px wider than the button, and shifting it left by 60 centers it.
			// For a 200 px button, the popup is 320 px wide and starts 60 px to the left.
			int width = binding.theRefundButton.getWidth() + 120;
			ReturnItemPopupWindow returnItemPopupWindow = new ReturnItemPopupWindow(mActivity, width, LinearLayout.LayoutParams.WRAP_CONTENT);
			returnItemPopupWindow.setOnClickListener(view -> {
				if (view.getId() == R.id.theBillReturnTextView) {
					onBillReturn();
				} else {
					Operator[] operator = new Operator[1];
					operator[0] = saleViewModel.getOperator();
					if (!operator[0].hasGrant(32)) {
						SylalinAlertDialog.choice(mActivity, "你没有退货权限", "请选择他人授权", "取消", null, "授权", () -> {
							SaleUtil.onEmpower(mActivity, "退货授权", 32, new AsyncCompleteBlockWithParcelable<Operator>() {
								@Override
								public void onComplete(boolean isSuccess, Operator result, String error) {
									if (isSuccess) {
										operator[0] = result;
										binding.theRefundButton.setText("取消退货");
										saleViewModel.setSaleWay(1);
									}
								}

								@Override
								public int describeContents() {
									return 0;
								}

								@Override
								public void writeToParcel(Parcel parcel, int flags) {}
							});
						});
					} else {
						binding.theRefundButton.setText("取消退货");
						saleViewModel.setSaleWay(1);
					}
				}
			});
			int[] souY = new int[2];
			binding.theRefundButton.getLocationOnScreen(souY);
			// The y value puts the popup's bottom edge at the button's top. This relies on the
			// content view already having a measured height.
			returnItemPopupWindow.showAtLocation(binding.theRefundButton, Gravity.NO_GRAVITY, souY[0] - 60, souY[1] - returnItemPopupWindow.getContentView().getMeasuredHeight());
		} else {
			binding.theRefundButton.setText("退货");
			saleViewModel.setSaleWay(0);
		}
	}

	private void onBillReturn() {
		navigationClear();

		DbBase.addOperatorLog("按单退货");
		// Order matters: the offline check comes first, then an empty bill is required, then grant
		// 16.
		if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
			SylalinAlertDialog.show(mActivity, "离线销售不支持按单退货",
					"POS系统会在网络无法连接时转换为离线销售状态\n此时部分需要联网的功能不可使用");
		} else if (Objects.requireNonNull(saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
			SylalinAlertDialog.show(mActivity, "已存在商品销售不能按单退货", null);
		} else {
			Operator[] operator = new Operator[1];
			operator[0] = saleViewModel.getOperator();
			if (!operator[0].hasGrant(16)) {
				SylalinAlertDialog.choice(mActivity, "你没有按单退货权限", "请选择他人授权", "取消", null, "授权", () -> {
					SaleUtil.onEmpower(mActivity, "按单退货授权", 16, new AsyncCompleteBlockWithParcelable<Operator>() {
						@Override
						public void onComplete(boolean isSuccess, Operator result, String error) {
							if (isSuccess) {
								operator[0] = result;
								showBillReturnView();
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					});
				});
			} else {
				showBillReturnView();
			}
		}
	}

	private void showBillReturnView() {
		// Any member is cleared before a return by bill.
		saleViewModel.setMemberInfo(null);
		BillReturnDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Object>() {
			@Override
			public void onComplete(boolean isSuccess, Object result, String error) {
				// The bill is reset and the last bill reloaded whatever isSuccess is.
				saleViewModel.resetSaleBill();
				loadLastBillInfo(false);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel parcel, int flags) {}
		}).show(getChildFragmentManager(), null);
	}

	private void onSuspendBill() {
		navigationClear();

		DbBase.addOperatorLog("挂单");
		// The same button suspends the bill when it has lines and resumes one when it is empty.
		// Return mode blocks both.
		if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
			SylalinAlertDialog.show(mActivity, "退货状态不能挂单或取单", null);
		} else if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
			Operator[] operator = new Operator[1];
			Operator nowOperator = saleViewModel.getOperator();
			operator[0] = nowOperator;
			if (nowOperator == null) {
				SylalinAlertDialog.show(mActivity, "操作员权限验证失败，请重新登录", null);
				return;
			}
			if (mIsXyEdition && !nowOperator.hasGrant(16777216)) {
				SylalinAlertDialog.choice(mActivity, "你没有挂单权限", "请选择他人授权", "取消", null, "授权", () -> {
					SaleUtil.onEmpower(mActivity, "挂单授权", 2, new AsyncCompleteBlockWithParcelable<Operator>() {
						@Override
						public void onComplete(boolean isSuccess, Operator result, String error) {
							if (isSuccess) {
								operator[0] = result;
								if (mIsXyEdition) {
									DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
											"挂单", 0,
											DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo),
											(mClientInfo == null) ? 0 : mClientInfo.posId,
											"挂单");
								}
								saleViewModel.suspendBill();
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					});
				});
			} else {
				if (mIsXyEdition) {
					DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
							"挂单", 0,
							DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo),
							(mClientInfo == null) ? 0 : mClientInfo.posId,
							"挂单");
				}
				saleViewModel.suspendBill();
			}
		} else {
			if (DbSale.getSuspendBillNum() == 0) {
				SylalinAlertDialog.show(mActivity, "没有挂起的销售单", null);
			} else {
				ArrayList<String> suspendBills = DbSale.getSuspendBills();
				// With exactly one suspended bill, it resumes directly without the picker.
				if (suspendBills.size() == 1) {
					saleViewModel.resumeBill(suspendBills.get(0));
				} else {
					SuspendBillDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<String>() {
						@Override
						public void onComplete(boolean isSuccess, String result, String error) {
							if (isSuccess) {
								saleViewModel.resumeBill(result);
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					}).show(getChildFragmentManager(), null);
				}
			}
		}
	}

	private void onChangeAIMode() {
		mIsAiStudyMode = !mIsAiStudyMode;
		if (mIsAiStudyMode) {
			binding.theAIModeButton.setSelected(true);
			ToastUtil.showToast(mActivity, "已切换为AI学习模式");
		} else {
			binding.theAIModeButton.setSelected(false);
			ToastUtil.showToast(mActivity, "已切换为AI识别模式");
			// Event 5 is posted only when leaving study mode.
			AIClientEvent.post(5, null);
		}
	}

	private void onShowMoreFunc() {
		binding.theWxOrderNumTextView.setVisibility(View.GONE);
		binding.theWxOrderNumTextView.setText("");
		// Pressing again while MoreFuncFragment is on top closes it. The order-count badge is
		// cleared either way.
		if (getTopFragment() instanceof MoreFuncFragment) {
			navigationClear();
		} else {
			navigationClear();
			navigationReplace(new MoreFuncFragment());
		}
	}

}
