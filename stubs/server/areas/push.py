"""Stand-in for the learning server's push side: the content a push command names, the new-content
notices it addresses to users (by alias, the user's Uid, or by tag, as a push is addressed), and
the courses it suggests on a shake. Seed data: push.json beside this file."""
from server import route, page, DATA, ROUTES, NOTHING, user_of
from areas.content import _shown

KINDS = ["course", "news", "exam", "exercise", "survey", "qa"]
LISTS = {"exam": ("/exam/list", "id"), "exercise": ("/exercise/list", "id"), "survey": ("/survey/list", "ID"),
         "qa": ("/qa/list", "id")}  # kind -> the route that lists it to the user, its ID parameter


def find(s, kind, key):
    """The item of that kind with that ID as its area lists it to the user (Flag = kind), or None."""
    if kind in ("course", "news"):
        found = [_shown(s, i) for group in DATA["content"].get(s["customer"], {}).values() for i in group
                 if i.get("ID") == key and i.get("Flag") == kind]
    elif kind in LISTS and LISTS[kind][0] in ROUTES:
        found = ROUTES[LISTS[kind][0]][0]({LISTS[kind][1]: key, "type": "id"}, s).get("items", [])
    else:
        found = []
    return dict(found[0], Flag=kind) if found else None


# What a push command names: cmdtype (contains a kind) and cmdkeys (IDs, comma separated).
@route("/newcontent/get")
def pushed(p, s):
    kind = next((k for k in KINDS if k in p.get("cmdtype", "")), "")
    return page([i for i in (find(s, kind, k) for k in p.get("cmdkeys", "").split(",")) if i], p)


# The notices addressed to my Uid or one of my tags whose content is still there for me; Description
# is the notice's text.
@route("/newcontent/list")
def notices(p, s):
    me = user_of(s)
    to = {me.get("Uid")} | set(t for t in me.get("Tags", "").split("|") if t)
    items = [find(s, n["Flag"], n["ID"]) for n in DATA["notices"].get(s["customer"], []) if to & set(n["To"])]
    return page([dict(i, Description=i.get("Description") or i.get("Brief") or i.get("Desc", "")) for i in items if i], p)


# A few of the customer's courses in turn, those for my position first: each shake the next ones,
# after the last from the start again.
@route("/shake/request")
def shake(p, s):
    position = user_of(s).get("Position")
    courses = sorted((i for group in DATA["content"].get(s["customer"], {}).values() for i in group
                      if i.get("Flag") == "course"), key=lambda i: position not in i.get("Positions", []))
    if not courses:
        return {"result": NOTHING}
    turns, me, n = DATA.setdefault("shake_turns", {}), s["customer"] + "/" + s["username"], DATA["shake"]["count"]
    turn = turns.get(me, 0)
    turns[me] = (turn + n) % len(courses)
    return page([_shown(s, courses[(turn + k) % len(courses)]) for k in range(min(n, len(courses)))], {"size": n})
