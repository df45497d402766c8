"""Stand-in for the learning server's profile area: the address book, the head photo, changing
and retrieving the password, feedback and the companion tool's package (see ../README.md)."""
import base64
import itertools

from server import route, page, DATA, user_of, SUCCESS, USER_OR_PASS, NOTHING

FAILED = -1  # IMCommon.TResult EUnknownError

HEADS = {}  # "customer/user" -> the uploaded head photo's bytes
VERSIONS = itertools.count(1)


@route("/contacts/search")
def contacts(p, s):
    name = p.get("name", "").strip().lower()
    return page([c for c in DATA["contacts"].get(s["customer"], [])
                 if name in (c["Name"] + " " + c["Dep"] + " " + c["Org"]).lower()], p)


@route("/profile/headphoto")
def head_photo(p, s):
    try:
        data = base64.b64decode(p.get("File", ""), validate=True)
    except ValueError:
        data = b""
    if not data:
        return {"result": FAILED}
    key = s["customer"] + "/" + s["username"]
    HEADS[key] = data
    # A new address for each photo, so that no cache holds on to the old one.
    user_of(s)["Headimage"] = "/profile/head?id=%s&v=%d" % (key, next(VERSIONS))
    return {"result": SUCCESS, "Headimage": user_of(s)["Headimage"]}


@route("/profile/head", session=False)
def head(p, s):
    return HEADS.get(p.get("id", ""), b"")


@route("/profile/password")
def password(p, s):
    if p.get("Account", "").strip() != s["username"] or not p.get("Password"):
        return {"result": USER_OR_PASS}
    user_of(s)["password"] = p["Password"]
    return {"result": SUCCESS}


@route("/profile/retrieve", session=False)
def retrieve(p, s):
    """Sends the account's password to its mobile number (into DATA["outbox"]) and says where."""
    customers = [p["CustomerCode"]] if p.get("CustomerCode") else list(DATA["users"])
    for customer in customers:
        user = DATA["users"].get(customer, {}).get(p.get("Account", "").strip())
        contact = user and next((c for c in DATA["contacts"].get(customer, []) if c["ID"] == user["Uid"]), None)
        if contact and contact["Mobilenumber"]:
            DATA["outbox"].append({"to": contact["Mobilenumber"], "text": "Your password: " + user["password"]})
            return {"result": SUCCESS, "PMsg": "Your password has been sent to the mobile number %s****%s."
                    % (contact["Mobilenumber"][:3], contact["Mobilenumber"][-4:])}
        if user:
            return {"result": NOTHING}
    return {"result": USER_OR_PASS}


@route("/feedback/commit")
def feedback(p, s):
    if not p.get("Content", "").strip():
        return {"result": FAILED}
    DATA["feedback"].append({"customer": s["customer"], "user": s["username"],
                             "Content": p["Content"], "Contact": p.get("Contact", "")})
    return {"result": SUCCESS}


@route("/wetools/info")
def wetools(p, s):
    size = len(DATA["wetools"]["package"].encode("utf-8"))
    return {"result": SUCCESS, "WeUrl": "/wetools/download", "Weversion": DATA["wetools"]["Weversion"],
            "Wesize": "%.2f" % (size / 1048576.0)}


@route("/wetools/download", session=False)
def wetools_download(p, s):
    return DATA["wetools"]["package"].encode("utf-8")


# ---- the profile's credit and rank pages (HTML, opened with the session id) ----
def html(title, rows):
    cells = "".join("<tr>%s</tr>" % "".join("<td>%s</td>" % c for c in r) for r in rows)
    return ("<html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3><table>%s</table></body></html>"
            % (title, title, cells)).encode("utf-8")


@route("/profile/credit")
def credit(p, s):
    u = user_of(s)
    return html("My credit", [("Credit", u.get("Credit", 0)), ("Points", u.get("Value", 0)),
                              ("Level", u.get("Level", 0)), ("Next level at", u.get("Nextvalue", 0))])


@route("/profile/rank")
def rank(p, s):
    users = [u for u in DATA["users"][s["customer"]].values() if not u.get("disabled")]
    users.sort(key=lambda u: -u.get("Value", 0))
    return html("Rank", [(i + 1, u["FullName"], u.get("Value", 0)) for i, u in enumerate(users)])
