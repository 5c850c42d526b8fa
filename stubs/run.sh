#!/usr/bin/env bash
# Starts the stand-ins from stubs/ (the Quran API server on 127.0.0.1:8765), runs the given command,
# and stops them again. Usage: bash stubs/run.sh mvn -B test
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
python3 stubs/quran_api_server.py > target/quran_api_server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/8765) 2>/dev/null && break
  sleep 0.2
done
"$@"
