#!/usr/bin/env bash
# Starts Debian's prosody as the app's chat server (XMPP on 127.0.0.1:5222, TLS required) with a
# self-signed certificate that the app's JVM trusts through .run/xmpp/truststore.jks (surefire's argLine),
# made from the JDK's own trust store plus that certificate.
set -euo pipefail
cd "$(dirname "$0")/../.."
command -v prosody >/dev/null || { apt-get update -q && apt-get install -y -q prosody; }
export PROSODY_DIR=$PWD/.run/xmpp
mkdir -p "$PROSODY_DIR/data"
if [ ! -f "$PROSODY_DIR/truststore.jks" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=wim.streamsite.example" \
    -addext "subjectAltName=DNS:wim.streamsite.example,DNS:conference.wim.streamsite.example" \
    -keyout "$PROSODY_DIR/xmpp.key" -out "$PROSODY_DIR/xmpp.crt" 2>/dev/null
  cacerts=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts
  [ -f "$cacerts" ] && cp "$cacerts" "$PROSODY_DIR/truststore.jks"   # the usual CAs stay trusted
  keytool -importcert -noprompt -alias xmpp -file "$PROSODY_DIR/xmpp.crt" \
    -keystore "$PROSODY_DIR/truststore.jks" -storepass changeit >/dev/null
fi
CFG=$PWD/stubs/xmpp/prosody.cfg.lua
if ! prosodyctl --config "$CFG" status >/dev/null 2>&1; then
  prosodyctl --config "$CFG" start
fi
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0; sleep 0.2; done
echo "prosody did not start: see $PROSODY_DIR/prosody.log" >&2; exit 1
