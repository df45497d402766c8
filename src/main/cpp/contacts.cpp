// The address book (CMContacts, TContactsItem): the server's contacts searched by name and paged,
// and the recent contacts, kept on the device per user in files/contacts_recent.json.
#include "core.h"
#include <fstream>

static const size_t kRecentMax = 20;

static json recentAll(JNIEnv* e) {
	std::ifstream in(dataDir(e) + "/contacts_recent.json");
	json j = json::parse(in, nullptr, false);
	return j.is_object() ? j : json::object();
}

// ---- CMContacts ----
PEER(CMContacts)
LIST_COUNT(CMContacts, GetItemCount)
LIST_ITEM(CMContacts, GetItem)
LIST_END(CMContacts)
LIST_RUNNING(CMContacts)
NO_CANCEL(CMContacts, Cancel)
JNI_FN(jboolean, CMContacts, SearchMore)(JNIEnv* e, jobject o) { return listMore(e, o); }
JNI_FN(jboolean, CMContacts, QuickSearch)(JNIEnv* e, jobject o, jstring name) {
	return listRequest(e, o, "contacts/search", {{"name", jstr(e, name)}});
}

// Synchronous: the list becomes this user's recent contacts, newest first, with nothing more to page.
JNI_FN(jboolean, CMContacts, getRecentContacts)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	p->items = recentAll(e).value(g_customer + "/" + g_user, json::array());
	p->total = (int)p->items.size();
	p->path.clear();
	return true;
}

JNI_FN(jboolean, CMContacts, addRecentContact)(JNIEnv* e, jobject, jobject item) {
	const json& c = obj(e, item)->bag;
	json all = recentAll(e), list = json::array({c});
	for (auto& r : all.value(g_customer + "/" + g_user, json::array()))
		if (r.value("ID", json()) != c.value("ID", json()) && list.size() < kRecentMax) list.push_back(r);
	all[g_customer + "/" + g_user] = list;
	std::ofstream out(dataDir(e) + "/contacts_recent.json");
	out << all.dump();
	return (bool)out;
}

// ---- TContactsItem ----
PEER0(TContactsItem)
BAG_STR(TContactsItem, GetID, "ID")
BAG_STR(TContactsItem, GetOrg, "Org")
BAG_STR(TContactsItem, GetDep, "Dep")
BAG_STR(TContactsItem, GetName, "Name")
BAG_STR(TContactsItem, GetPhonenumber, "Phonenumber")
BAG_STR(TContactsItem, GetMobilenumber, "Mobilenumber")
BAG_STR(TContactsItem, GetIcon, "Icon")
