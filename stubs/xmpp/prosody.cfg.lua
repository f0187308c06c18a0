-- The chat server for the app's XMPP (module/main/XmppService): Debian's prosody, on this machine only.
-- stubs/start.d/xmpp.sh fills PROSODY_DIR and starts it; the API server registers each user's
-- openfire_user / openfire_token here with prosodyctl.
local dir = os.getenv("PROSODY_DIR")
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
log = { info = dir .. "/prosody.log" }
daemonize = true
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_require_encryption = true
authentication = "internal_plain"
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "posix" }
certificates = dir
ssl = { key = dir .. "/xmpp.key", certificate = dir .. "/xmpp.crt" }
VirtualHost "wim.streamsite.example"
Component "conference.wim.streamsite.example" "muc"
