#!/usr/bin/env bash
# Starts the launcher against the stand-ins of stubs/: builds it, serves the file host stand-in (target/host)
# on loopback with python3's http.server, runs the launcher from the project's root pointed at that host,
# and ends the host when the launcher exits.
set -e
cd "$(dirname "$0")/.."
mvn -q package -DskipTests
python3 -m http.server 8765 --bind 127.0.0.1 --directory target/host >/dev/null 2>&1 &
host=$!
trap 'kill $host' EXIT
sleep 1
java -Ddorsanor.host=http://127.0.0.1:8765 -jar target/dorsanor-1.0.jar
