/*
 * Lists the accounts stored on the current user, followed by one extra row for signing in with a
 * different account. Tapping an account row signs in as that account through ApiUser.signIn. On
 * success, the returned user replaces the stored one and this screen finishes, opening
 * UserSureActivity when model.isNeedUpdate is set, or otherwise possibly UserTitleActivity. If
 * sign-in fails, the list is rebound so the check mark again matches the stored login name.
 * Tapping the extra row clears the stored user, broadcasts LOGOUT_ACTION and opens LoginActivity.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.qx.R
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.listener.OnRecyclerViewItemClickListener
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.RoundImageView
import com.leaf.library.StatusBarUtil
import com.longsichao.app.rx.base.image.BaseImage

class SwitchAccountActivity : AppCompatActivity() {
    /**
     * Filled once in onCreate and handed to AccountAdapter as the same object, so adapter
     * positions index the very list that the click listener reads.
     */
    private val accountList = ArrayList<UserModel.AccountList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_account)
        initToolsBar()
        // When the stored user has no account list, accountList stays empty and the screen shows
        // only the extra row.
        val list = UserManager.getUser(this).accountList
        if(list != null){
            accountList.addAll(list)
        }
        findViewById<RecyclerView>(R.id.listview).layoutManager = LinearLayoutManager(this)
        // A position below accountList.size is an account row, and position accountList.size is
        // the extra row. For example, with 2 accounts, positions 0 and 1 sign in and position 2
        // logs out.
        findViewById<RecyclerView>(R.id.listview).adapter = AccountAdapter(accountList, object: OnRecyclerViewItemClickListener {
            override fun onClick(position: Int) {
                if(position < accountList.size){
                    login(accountList[position].id, accountList[position].login_name)
                }else{
                    // Order matters here: the stored user is cleared first, then LOGOUT_ACTION
                    // receivers are notified, then LoginActivity replaces this screen.
                    UserManager.clearUser(this@SwitchAccountActivity)
                    this@SwitchAccountActivity.sendBroadcast(Intent(Constants.LOGOUT_ACTION))
                    startActivity(Intent(this@SwitchAccountActivity, LoginActivity::class.java))
                    finish()
                }
            }
        })
    }


    private fun initToolsBar() {
        StatusBarUtil.setGradientColor(this, findViewById<Toolbar>(R.id.toolbar))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The title is hidden and the home button shows a back chevron, which
        // onOptionsItemSelected handles by finishing.
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.payment_ic_chevron_left)
        }
    }

    /**
     * Shows list.size + 1 rows. The extra last row uses TYPE_OTHER_ACCOUNT and has no data bound to it.
     */
    class AccountAdapter(private var list: List<UserModel.AccountList>, private var listener: OnRecyclerViewItemClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        /**
         * These are the view types returned by getItemViewType, and onCreateViewHolder uses them
         * to pick the holder class.
         */
        private var TYPE_ACCOUNT = 0
        private val TYPE_OTHER_ACCOUNT = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if(viewType == TYPE_ACCOUNT) {
                // Both holder kinds report clicks to the activity's listener, but only
                // AccountViewHolder gets data in onBindViewHolder.
                AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account_select, null, false), listener)
            }else{
                OtherAccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_login_other_account, null, false), listener)
            }
        }

        override fun getItemCount(): Int {
            return list.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if(position < list.size) TYPE_ACCOUNT else TYPE_OTHER_ACCOUNT
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is AccountViewHolder){
                val itemView = holder.itemView
                val context = itemView.context
                // The check mark shows only on the row whose login_name equals the stored login
                // name. Because rows are recycled, the else branch has to hide it, or a reused row
                // would keep an old mark.
                if(UserManager.getLoginName(context) == list[position].login_name){
                    itemView.findViewById<ImageView>(R.id.checked).visibility = View.VISIBLE
                }else{
                    itemView.findViewById<ImageView>(R.id.checked).visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.login_name).text = list[position].login_name
                BaseImage.showImage(list[position].avatar_url, itemView.findViewById<RoundImageView>(R.id.user_avatar))
            }
        }
    }

    class AccountViewHolder(itemView: View, listener: OnRecyclerViewItemClickListener): RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener{
                // Marks the row as checked before the sign-in result arrives. A failed sign-in
                // rebinds the rows, which clears it again.
                it.findViewById<ImageView>(R.id.checked).visibility = View.VISIBLE
                listener.onClick(layoutPosition)
            }
        }
    }

    class OtherAccountViewHolder(itemView: View, listener: OnRecyclerViewItemClickListener): RecyclerView.ViewHolder(itemView){
        init {
            // For this row, layoutPosition equals list.size, which sends the activity's onClick
            // into its logout branch.
            itemView.setOnClickListener { listener.onClick(layoutPosition) }
        }
    }

    /**
     * Signs in with the chosen account's id and login name, and the returned model decides which
     * screen follows.
     */
    private fun login(id: String, loginName: String){
        ApiUser.signIn(id, loginName, "", object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
            override fun onSuccess(model: UserModel.UserInfoModel?) {
                // A null model leaves the screen unchanged and does not rebind the list.
                if (model == null) return
                // In this branch the returned user is stored, and LOGIN_ACTION is sent after
                // finish(). finish() only schedules closing the activity, so the context is still
                // usable at that point.
                if(!model.isNeedUpdate){
                    UserManager.setUser(this@SwitchAccountActivity, model)
                    ToastUtils.showToast(this@SwitchAccountActivity, "账号切换成功")

                    // UserTitleActivity is started only when isUpdateTitle is false, and it is
                    // started before finish() so it takes this screen's place.
                    if(!model.isUpdateTitle){
                        startActivity(Intent(this@SwitchAccountActivity, UserTitleActivity::class.java))
                    }
                    finish()
                    this@SwitchAccountActivity.sendBroadcast(Intent(Constants.LOGIN_ACTION))
                }else{
                    //需要认证
                    ToastUtils.showToast(this@SwitchAccountActivity, "账号切换成功")
                    // This branch neither stores the model nor sends LOGIN_ACTION. It passes the
                    // login name and nickname to UserSureActivity under the keys LOGIN_NAME and
                    // NIKE_NAME.
                    val userSureIntent = Intent(this@SwitchAccountActivity, UserSureActivity::class.java)
                    userSureIntent.putExtra("LOGIN_NAME", model.loginName)
                    userSureIntent.putExtra("NIKE_NAME",model?.nickName)
                    startActivity(userSureIntent)
                    finish()
                }
                return
            }
            override fun onFailure(status: Int, message: String) {
                ToastUtils.showToast(this@SwitchAccountActivity, message)
                // Rebinding resets the check mark to the stored login name, undoing the mark that
                // the click set.
                findViewById<RecyclerView>(R.id.listview).adapter?.notifyDataSetChanged()
            }

            override fun onError(message: String) {
                ToastUtils.showToast(this@SwitchAccountActivity, message)
                // This does the same as onFailure, so network errors also restore the check mark.
                findViewById<RecyclerView>(R.id.listview).adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * The toolbar's home button closes the screen, and all other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            this.finish()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
